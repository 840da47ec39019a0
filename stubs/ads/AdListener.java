package ads;

/**
 * Stand-in for the ad service's event listener, which can't be had here.
 */
public interface AdListener {
   void onEvent(String event);
}
