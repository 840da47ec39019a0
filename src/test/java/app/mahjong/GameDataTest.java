/*
 * Tests the shared GameData.instance while a GameHarness, made before each test and disposed after
 * it, is running. The asserted values pin down the day-difference, star, best-time, hint and
 * login-date rules.
 */
package app.mahjong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GameDataTest {
   GameHarness harness;
   /**
    * The one shared instance, taken by every test object.
    */
   GameData data = GameData.instance;

   @Before
   public void start() {
      harness = new GameHarness();
   }

   @After
   public void stop() {
      harness.dispose();
   }

   @Test
   public void dayDifferencesComeFromTheFirstFieldThatDiffers() {
      // The same dates, March 28 against April 1 2019, give -1 with a last argument of 1 and 0
      // with 3; March 28 against March 1 gives 27 with 1 and 0 with 2.
      assertEquals(-1, data.computeDayDiff(2019, 3, 28, 2019, 4, 1, 1));
      assertEquals(27, data.computeDayDiff(2019, 3, 28, 2019, 3, 1, 1));
      assertEquals(0, data.computeDayDiff(2019, 3, 28, 2019, 4, 1, 3));
      assertEquals(0, data.computeDayDiff(2019, 3, 28, 2019, 3, 1, 2));
      // 2021/1/1 against 2019/12/31 with 2 gives 2, the year difference, although the dates are
      // one year and a day apart.
      assertEquals(2, data.computeDayDiff(2021, 1, 1, 2019, 12, 31, 2));
   }

   @Test
   public void starsAreKeptOnlyWhenBetter() {
      data.recordStars(5, 2);
      // A worse result for level 5 leaves its 2 stars in place.
      data.recordStars(5, 1);
      assertEquals(2, data.getStars(5));
      // Level 5 counts on page 0 and level 35 on page 1.
      assertEquals(2, data.getPageStars(0));
      data.recordStars(35, 3);
      data.recordStars(35, 3);
      assertEquals(3, data.getPageStars(1));
      // 2 stars from level 5 plus 3 from level 35.
      assertEquals(5, data.getTotalStars());
      // Both 3-star calls for level 35 count, although the second did not improve the stars.
      assertEquals("every 3-star result counts", 2, data.getPerfectNum());
   }

   @Test
   public void bestTimesOnlyImprove() {
      assertEquals(50f, data.recordBestTime(0, 50f), 0f);
      // recordBestTime returns the time it keeps, so a slower 70 still gives 50.
      assertEquals(50f, data.recordBestTime(0, 70f), 0f);
      assertEquals(40f, data.recordBestTime(1, 40f), 0f);
      assertEquals(30f, data.recordBestTime(0, 30f), 0f);
      // The overall best is the lowest over all indexes: 30 from index 0 beats 40 from index 1.
      assertEquals(30f, data.getBestTime(), 0f);
      assertEquals(40f, data.getBestTimeFor(1), 0f);
   }

   @Test
   public void hintsStopAtZero() {
      for(int i = 0; i < 5; i++) {
         // Five hints succeed, so this test expects the data to start with five.
         assertTrue(data.useHint());
      }
      // The sixth use fails, and the count stays at 0 rather than going negative.
      assertFalse(data.useHint());
      assertEquals(0, data.getHintNum());
   }

   @Test
   public void theLoginDateOnlyMovesForward() {
      // Cloned so the comparisons below use a fixed copy of today's date.
      Calendar today = (Calendar)data.getCalendar().clone();
      Calendar earlier = (Calendar)today.clone();
      earlier.add(Calendar.MONTH, -2);
      // A login time two months back leaves the calendar on today's month.
      data.pendingLoginTime = earlier.getTimeInMillis();
      assertEquals(today.get(Calendar.MONTH), data.getCalendar().get(Calendar.MONTH));
      Calendar later = (Calendar)today.clone();
      later.add(Calendar.DATE, 40);
      // A login time 40 days ahead moves the calendar to that date, month included; 40 days always
      // crosses a month end.
      data.pendingLoginTime = later.getTimeInMillis();
      assertEquals(later.get(Calendar.DATE), data.getCalendar().get(Calendar.DATE));
      assertEquals(later.get(Calendar.MONTH), data.getCalendar().get(Calendar.MONTH));
   }
}
