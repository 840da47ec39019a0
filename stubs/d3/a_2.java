package d3;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for Play services' API description, which can't be had here: the builder type and
 * the client it builds.
 */
public class a_2 {
   public abstract static class a_3 {
      public abstract f_2 a(Context context, Looper looper, f3.d_2 settings, Object obj, e_2.a_2 callbacks, e_2.b_2 listener);
   }

   public interface f_2 {
   }
}
