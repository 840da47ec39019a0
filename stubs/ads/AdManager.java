package ads;

import java.util.Map;

/**
 * Stand-in for the ad service, which can't be had here: no ad is ever loaded or shown, no network
 * is ready, events are printed, and the listener is only kept.
 */
public class AdManager {
   private static final AdManager instance = new AdManager();
   private AdListener listener;

   public static AdManager getInstance() {
      return instance;
   }

   public void logEvent(String event, Map<String, String> params) {
      System.out.println("event " + event + " " + params);
   }

   public boolean isNetworkReady() {
      return false;
   }

   public String getAdInfo() {
      return null;
   }

   public void showInterstitial() {
   }

   public boolean isInterstitialLoaded() {
      return false;
   }

   public boolean isRewardLoaded() {
      return false;
   }

   public boolean isOfferShown() {
      return false;
   }

   public void setListener(AdListener listener) {
      this.listener = listener;
   }

   public AdListener getListener() {
      return listener;
   }
}
