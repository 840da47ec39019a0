package f;

/**
 * Stand-in for Play services' argument checks, which can't be had here.
 */
public class d_2 {
   public static <T> T a(T obj) {
      if(obj == null) {
         throw new NullPointerException("null reference");
      }
      return obj;
   }
}
