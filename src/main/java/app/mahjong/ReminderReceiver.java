package app.mahjong;

import android.content.BroadcastReceiver;
import android.content.Context;

public abstract class ReminderReceiver extends BroadcastReceiver {
   static int[] dailyOffsets = new int[]{0, 1, 2, 3, 6, 13};
   static int[] returnOffsets = new int[]{20, 27, 34};
   /**
    * Code points above 65535, such as 128513, become two-char surrogate pairs through
    * Character.toChars.
    */
   public static String[] dailyMessages = new String[]{"It\u2019s time for your Daily Challenge. Take 5 minutes now to complete it.", "A new Daily Challenge is waiting for you! " + codePointToString(128536), "Match and remove all tiles, new Daily Challenge is updated!", "Tap here to play the new challenge and have fun! " + codePointToString(128513)};
   public static String[] returnMessages = new String[]{"Knock! Knock! Here is Mahjong with lots of interesting challenges!", "Do you still remember Mahjong " + codePointToString(128513) + " ?", "It\u2019s been a long time! Come back and play all the challenge unlocked!"};

   public static void scheduleAlarms(Context context) {
   }

   public static void cancelAlarms(Context context) {
   }

   /**
    * Accepts any valid Unicode code point, including those outside the basic plane.
    */
   public static String codePointToString(int i) {
      char[] chars = Character.toChars(i);
      return new String(chars);
   }
}
