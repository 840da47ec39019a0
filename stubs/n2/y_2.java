package n2;

import com.google.android.gms.internal.ads.jt;

/**
 * Stand-in for the mobile ads SDK's flag reader, which can't be had here.
 */
public class y_2 {
   private static final y_2 instance = new y_2();

   public static y_2 c() {
      return instance;
   }

   public Object b(jt flag) {
      return flag.e();
   }
}
