package com.exframework;

/**
 * Stand-in for the ad framework's banner and screen helpers, which can't be had here: no banner
 * is ever shown.
 */
public class ExUtils {
   public static void setAdInfo(String adInfo) {
   }

   public static void onScreenChange() {
   }

   public static void showBanner() {
   }
}
