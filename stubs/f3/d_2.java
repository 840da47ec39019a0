package f3;

/**
 * Stand-in for Play services' client settings, which can't be had here.
 */
public class d_2 {
}
