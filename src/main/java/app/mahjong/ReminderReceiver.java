/*
 * Schedules, cancels and shows the reminder notifications. scheduleAlarms sets one wake-up alarm
 * for each entry of dailyOffsets and then returnOffsets, each a number of days from now and
 * carrying a message. cancelAlarms rebuilds the same PendingIntents to remove them. onReceive runs
 * when an alarm fires and posts the carried text as a notification that opens MainActivity.
 */
package app.mahjong;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.classic.boardgame.mahjong.free.MainActivity;

public class ReminderReceiver extends BroadcastReceiver {
   static final String EXTRA_MESSAGE = "message";
   static final String CHANNEL_ID = "reminders";
   /**
    * Days after scheduling for the first six alarms; returnOffsets gives the later three, for nine
    * alarms in all.
    */
   static int[] dailyOffsets = new int[]{0, 1, 2, 3, 6, 13};
   static int[] returnOffsets = new int[]{20, 27, 34};
   public static String[] dailyMessages = new String[]{"It\u2019s time for your Daily Challenge. Take 5 minutes now to complete it.", "A new Daily Challenge is waiting for you! " + codePointToString(128536), "Match and remove all tiles, new Daily Challenge is updated!", "Tap here to play the new challenge and have fun! " + codePointToString(128513)};
   public static String[] returnMessages = new String[]{"Knock! Knock! Here is Mahjong with lots of interesting challenges!", "Do you still remember Mahjong " + codePointToString(128513) + " ?", "It\u2019s been a long time! Come back and play all the challenge unlocked!"};

   public static void scheduleAlarms(Context context) {
      AlarmManager alarms = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      long day = AlarmManager.INTERVAL_DAY;
      for(int i = 0; i < dailyOffsets.length + returnOffsets.length; ++i) {
         // The index picks the table: i = 7 is past the six daily entries, so it uses
         // returnOffsets[1] = 27 days and returnMessages[1]; i = 5 uses 13 days and
         // dailyMessages[5 % 4] = dailyMessages[1].
         int offset = i < dailyOffsets.length ? dailyOffsets[i] : returnOffsets[i - dailyOffsets.length];
         String message = i < dailyOffsets.length ? dailyMessages[i % dailyMessages.length] : returnMessages[(i - dailyOffsets.length) % returnMessages.length];
         // RTC_WAKEUP wakes the device at the wall-clock time, and offset 0 fires at once.
         alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + offset * day, alarmIntent(context, i, message));
      }
   }

   public static void cancelAlarms(Context context) {
      AlarmManager alarms = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      for(int i = 0; i < dailyOffsets.length + returnOffsets.length; ++i) {
         // A null message still matches, because PendingIntent matching ignores extras and here
         // compares the component and request code.
         alarms.cancel(alarmIntent(context, i, null));
      }
   }

   // The request code tells the alarms apart, so cancelAlarms finds each one scheduleAlarms set.
   static PendingIntent alarmIntent(Context context, int requestCode, String message) {
      Intent intent = new Intent(context, ReminderReceiver.class).putExtra(EXTRA_MESSAGE, message);
      // FLAG_UPDATE_CURRENT replaces the extras of an existing match, so rescheduling refreshes
      // each message; newer Android versions require FLAG_IMMUTABLE.
      return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Notification channels exist from Android O on; older versions use the builder without a
      // channel id.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
      }
      // NEW_TASK is needed to start an activity from a receiver context.
      Intent open = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
      builder.setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Mahjong")
            .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
            .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true);
      // The fixed id 1 means a newer reminder replaces any reminder still shown.
      manager.notify(1, builder.build());
   }

   public static String codePointToString(int codePoint) {
      // toChars yields a surrogate pair for code points above the 16-bit range.
      char[] chars = Character.toChars(codePoint);
      return new String(chars);
   }
}
