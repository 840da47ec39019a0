/*
 * Checks PlatformAndroid under Robolectric: reminder alarms and the notifications they produce,
 * the device and memory checks, and how ad and analytics events are routed. Each test runs after
 * start(), which creates a MainActivity without calling its creation, makes it Gdx.app, mocks a
 * 1080x1920 Graphics and loads GameData. The platform is created fresh for each test, but
 * GameData.instance, PlatformFacade.instance and AdManager are shared singletons.
 */
package app.mahjong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.classic.boardgame.mahjong.free.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

import ads.AdManager;
import app.mahjong.editor.MainScreen;

/**
 * The Android platform inside a MainActivity that is built but not created (its creation needs
 * EGL).
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformAndroidTest {
   MainActivity activity;
   PlatformAndroid platform = new PlatformAndroid();

   @Before
   public void start() {
      // get() returns the activity without driving its lifecycle, so no GL surface is needed.
      activity = Robolectric.buildActivity(MainActivity.class).get();
      // Standing in as Gdx.app, the activity collects the runnables the platform posts; the ad
      // test later runs them itself with getRunnables().
      Gdx.app = activity;
      Gdx.graphics = mock(Graphics.class);
      when(Gdx.graphics.getWidth()).thenReturn(1080);
      when(Gdx.graphics.getHeight()).thenReturn(1920);
      // Loads the toggles that the tests set and that the platform reads.
      GameData.instance.load();
   }

   @Test
   public void remindersAreScheduledCancelledAndShown() {
      // Read before scheduling, so each alarm's offset from it rounds to a whole day; for example,
      // 86400000 ms plus a few ms rounds to day 1.
      long now = System.currentTimeMillis();
      GameData.instance.notificationToggle.set(true);
      platform.scheduleNotifications();
      ShadowAlarmManager alarms = shadowOf((AlarmManager)activity.getSystemService(Context.ALARM_SERVICE));
      List<Long> days = new ArrayList<Long>();
      for(ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
         days.add(Math.round((alarm.getTriggerAtMs() - now) / 86400000.0));
      }
      Collections.sort(days);
      // Sorted, so the check does not depend on the order in which alarms were registered.
      assertEquals("[0, 1, 2, 3, 6, 13, 20, 27, 34]", days.toString());

      // Takes the intent saved in the first alarm's PendingIntent and hands it to the receiver by
      // hand, as the alarm would.
      Intent delivered = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
      new ReminderReceiver().onReceive(activity, delivered);
      Notification shown = shadowOf((NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
      // The alarm's message extra becomes the notification text unchanged.
      assertEquals(delivered.getStringExtra("message"), shown.extras.getString(Notification.EXTRA_TEXT));
      assertTrue(shown.extras.getString(Notification.EXTRA_TEXT).startsWith("It"));
      // Tapping the notification opens MainActivity.
      assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

      platform.cancelNotifications();
      assertTrue(alarms.getScheduledAlarms().isEmpty());

      GameData.instance.notificationToggle.set(false);
      platform.scheduleNotifications();
      assertTrue("no reminders with notifications off", alarms.getScheduledAlarms().isEmpty());
   }

   @Test
   public void deviceAndMemoryChecks() {
      // Model strings are matched as set here; "xt1662" is on the list and "Pixel 8" is not.
      ShadowBuild.setModel("xt1662");
      assertTrue(platform.isBlacklistedDevice());
      ShadowBuild.setModel("Pixel 8");
      assertFalse(platform.isBlacklistedDevice());

      ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
      // 500L << 20 is 500 MiB, which is not low; 99 MiB is. So the memory threshold lies between
      // the two.
      info.availMem = 500L << 20;
      ActivityManager manager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
      shadowOf(manager).setMemoryInfo(info);
      assertFalse(platform.isLowMemory());
      info.availMem = 99L << 20;
      shadowOf(manager).setMemoryInfo(info);
      assertTrue(platform.isLowMemory());
      info.availMem = 500L << 20;
      shadowOf(manager).setMemoryInfo(info);
      // With memory back at 500 MiB, a 320-pixel-wide screen alone makes the check report low
      // memory.
      when(Gdx.graphics.getWidth()).thenReturn(320);
      assertTrue("a small screen is low whatever the memory", platform.isLowMemory());
   }

   @Test
   public void adEventsReachTheScreenAndEventsTheAdService() {
      // A one-element array, so that the anonymous screen below can record the call.
      final boolean[] played = new boolean[1];
      PlatformFacade.instance.setPlatform(platform);
      PlatformFacade.instance.registerEventListener();
      // MainScreen is built with nulls; no input processor and always ready are enough for the
      // rewarded event to reach playDaily.
      GameApp.mainScreen = new MainScreen(null, null) {
         @Override
         public com.badlogic.gdx.InputProcessor createInputProcessor() {
            return null;
         }

         @Override
         public boolean isReady() {
            return true;
         }

         @Override
         public void playDaily() {
            played[0] = true;
         }
      };
      // The event only posts work, so playDaily has not run yet.
      AdManager.getInstance().getListener().onEvent("rewarded");
      assertFalse("runs on the render thread", played[0]);
      // Running the runnables posted to the activity does what the render thread would do.
      for(Runnable runnable : activity.getRunnables()) {
         runnable.run();
      }
      assertTrue(played[0]);

      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      // Stdout is captured to read what the tracker prints; the finally block restores it even if
      // logging throws.
      System.setOut(new PrintStream(printed, true));
      try {
         EventTracker.instance.logEvent("Daily", "daily_play", "playCur");
      } finally {
         System.setOut(out);
      }
      // The event name, then the parameter key and value in braces.
      assertEquals("event Daily {daily_play=playCur}", printed.toString().trim());
   }
}
