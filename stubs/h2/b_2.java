package h2;

/**
 * Stand-in for the mobile ads SDK's ad formats, which can't be had here.
 */
public enum b_2 {
   BANNER, INTERSTITIAL, REWARDED
}
