package d3;

/**
 * Stand-in for Play services' client callbacks, which can't be had here.
 */
public class e_2 {
   public interface a_2 {
   }

   public interface b_2 {
   }
}
