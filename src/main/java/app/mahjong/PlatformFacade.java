/*
 * Static entry point that forwards platform services to the PlatformApi set through setPlatform.
 * The banner and interstitial calls first check GameData's ad-free toggle and do nothing when it
 * is on; the rest pass straight through. setPlatform must be called before any other method, since
 * each one dereferences the stored platform.
 */
package app.mahjong;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class PlatformFacade {
   public static final PlatformFacade instance = new PlatformFacade();
   private PlatformApi platform;
   public static int interstitialLimit;
   public static int interstitialCount;

   private PlatformFacade() {
   }

   public void scheduleNotifications() {
      platform.scheduleNotifications();
   }

   public void showInterstitial() {
      // Requires GameData to be loaded, since adFreeToggle is created in load.
      if(!GameData.instance.adFreeToggle.isOn()) {
         platform.isOfferShown();
         platform.showInterstitial();
      }
   }

   public void maybeShowBanner() {
      if(!GameData.instance.adFreeToggle.isOn()) {
         platform.showBanner();
      }
   }

   public void hideBanner() {
      // Hiding is not gated by the ad-free toggle, so a banner can always be removed.
      platform.hideBanner();
   }

   public void onScreenChange() {
      platform.onScreenChange();
   }

   public void cancelNotifications() {
      platform.cancelNotifications();
   }

   public boolean isAndroid() {
      // Gdx.app is null before the libGDX backend starts, so this returns false then.
      return Gdx.app != null && Gdx.app.getType() == Application.ApplicationType.Android;
   }

   public boolean isInterstitialLoaded() {
      return platform.isInterstitialLoaded();
   }

   public boolean isRewardLoaded() {
      return platform.isRewardLoaded();
   }

   public boolean isAdEnabled() {
      return platform.isAdEnabled();
   }

   public boolean isLowMemory() {
      return platform.isLowMemory();
   }

   public boolean isNetworkReady() {
      return platform.isNetworkReady();
   }

   public boolean isBlacklistedDevice() {
      return platform.isBlacklistedDevice();
   }

   public void forwardAdInfo() {
      platform.forwardAdInfo();
   }

   public void setPlatform(PlatformApi platformApi) {
      this.platform = platformApi;
   }

   public void registerEventListener() {
      platform.registerEventListener();
   }
}
