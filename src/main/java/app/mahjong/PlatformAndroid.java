/*
 * Android implementation of PlatformApi: it reads device memory and screen size, forwards ad calls
 * to AdManager and ExUtils, and schedules or cancels reminder alarms through ReminderReceiver.
 * Several methods cast Gdx.app to MainActivity, so this class works only while that activity is
 * the running application. Most ad calls are wrapped so that any exception is swallowed, and the
 * wrapped boolean checks then report false.
 */
package app.mahjong;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.badlogic.gdx.Gdx;
import com.classic.boardgame.mahjong.free.MainActivity;
import com.exframework.ExUtils;

import ads.AdListener;
import ads.AdManager;
import app.mahjong.editor.MainScreen;

public class PlatformAndroid extends PlatformApi {
   @Override
   public void cancelNotifications() {
      ReminderReceiver.cancelAlarms((MainActivity)Gdx.app);
   }

   @Override
   public boolean isAdEnabled() {
      return true;
   }

   @Override
   public boolean isLowMemory() {
      ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
      ((ActivityManager)((MainActivity)Gdx.app).getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
      // available memory in megabytes
      long availMb = info.availMem >> 20;
      boolean low;
      // Low when either screen side is small or free memory is short: 720x1280 with 80 MB free is
      // low, 720x1280 with 150 MB is not, and 4 GB free gives 4096 after the shift.
      if(Gdx.graphics.getWidth() <= 320 || Gdx.graphics.getHeight() <= 480 || availMb < 100L) {
         low = true;
      } else {
         low = false;
      }

      System.out.println("display " + Gdx.graphics.getWidth() + " " + Gdx.graphics.getHeight() + " " + availMb + " " + low);
      return low;
   }

   @Override
   public boolean isBlacklistedDevice() {
      // Compares two model names against Build.MODEL, ignoring case.
      return Build.MODEL.equalsIgnoreCase("XT1662") || Build.MODEL.equalsIgnoreCase("LG-H778");
   }

   @Override
   public boolean isNetworkReady() {
      return AdManager.getInstance().isNetworkReady();
   }

   @Override
   public void forwardAdInfo() {
      // Failures are ignored so that an ad problem cannot interrupt the game thread.
      try {
         ExUtils.setAdInfo(AdManager.getInstance().getAdInfo());
      } catch (Exception e) {
      }

   }

   @Override
   public void showInterstitial() {
      try {
         AdManager.getInstance().showInterstitial();
      } catch (Exception e) {
      }

   }

   @Override
   public void onScreenChange() {
      try {
         ExUtils.onScreenChange();
      } catch (Exception e) {
      }

   }

   @Override
   public boolean isInterstitialLoaded() {
      try {
         // Any exception counts as not loaded.
         return AdManager.getInstance().isInterstitialLoaded();
      } catch (Exception e) {
         return false;
      }
   }

   @Override
   public boolean isRewardLoaded() {
      try {
         return AdManager.getInstance().isRewardLoaded();
      } catch (Exception e) {
         return false;
      }
   }

   @Override
   public boolean isOfferShown() {
      return AdManager.getInstance().isOfferShown();
   }

   @Override
   public void showBanner() {
      try {
         ExUtils.showBanner();
      } catch (Exception e) {
      }

   }

   @Override
   public void registerEventListener() {
      // Every ad event is forwarded without its name, so the screen only learns that something
      // happened.
      AdManager.getInstance().setListener(new AdListener() {
         @Override
         public void onEvent(String event) {
            // mainScreen is null until the first setScreen, so events before that are ignored.
            MainScreen screen = GameApp.mainScreen;
            if(screen != null) {
               screen.onAdEvent();
            }

         }
      });
   }

   @Override
   public void scheduleNotifications() {
      // Schedules only when the player allows notifications; cancelNotifications runs whatever the
      // toggle says.
      if(GameData.instance.notificationToggle.isOn()) {
         ReminderReceiver.scheduleAlarms((MainActivity)Gdx.app);
      }

   }
}
