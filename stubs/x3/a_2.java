package x3;

/**
 * Stand-in for Play services' version constants, which can't be had here.
 */
public class a_2 {
   public static final int M = 0;
}
