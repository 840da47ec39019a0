/*
 * Every hook is a no-op or answers false, so code that asks about ads, memory, device or network
 * on this platform always gets the "no" answer. Subclasses replace only the hooks they need.
 */
package app.mahjong;

/**
 * The platform the game runs on. This base is the desktop's: no ads, no reminders, nothing to
 * report; PlatformAndroid overrides it on a device.
 */
public class PlatformApi {
   public void scheduleNotifications() {
   }

   public void cancelNotifications() {
   }

   public boolean isAdEnabled() {
      return false;
   }

   public boolean isLowMemory() {
      return false;
   }

   public boolean isBlacklistedDevice() {
      return false;
   }

   public boolean isNetworkReady() {
      return false;
   }

   public void forwardAdInfo() {
   }

   public void showInterstitial() {
   }

   public void onScreenChange() {
   }

   /**
    * Both readiness checks stay false here, whatever was requested before.
    */
   public boolean isInterstitialLoaded() {
      return false;
   }

   public boolean isRewardLoaded() {
      return false;
   }

   public boolean isOfferShown() {
      return false;
   }

   public void showBanner() {
   }

   public void hideBanner() {
   }

   public void registerEventListener() {
   }
}
