/*
 * Process-wide store of player progress, statistics and settings, backed by libGDX Preferences.
 * load must run before anything else: it opens the preference files, builds the Toggle settings,
 * records the login date, computes the screen scale and bounds, and fills the star tables through
 * initStars. Most setters change the in-memory field and then write and flush the matching key at
 * once, so fields and stored values stay in step. The date helpers all go through computeDayDiff,
 * which compares calendar fields rather than counting days.
 */
package app.mahjong;

import java.sql.Date;
import java.util.Calendar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.mahjong.editor.BoardScreen;
import app.mahjong.editor.LevelScreen;
import levels.DateKey;
import levels.LevelTable;

public class GameData {
   public static final GameData instance = new GameData();
   /**
    * Uniform factor that maps the 480x800 world to screen pixels; set in load.
    */
   public float scale;
   /**
    * World y of the physical top and bottom screen edges; on screens taller than the world's
    * aspect they extend past 800 and below 0.
    */
   public float screenTop;
   public float screenBottom;
   private Preferences prefs;
   private Preferences flurryPrefs;
   private Calendar lastLogin;
   public GameData.Toggle musicToggle;
   public GameData.Toggle soundToggle;
   public GameData.Toggle fitToggle;
   public GameData.Toggle lightToggle;
   public GameData.Toggle notificationToggle;
   public GameData.Toggle showInfoToggle;
   private String[] levelNames;
   private String[] levelTitles;
   private String[] levelInfos;
   private String[] levelTags;
   private float[] levelValues;
   private int playedNum;
   private int wonNum;
   private int streak;
   private int hintNum;
   private int victoryNum;
   private int perfectNum;
   private int bestStreak;
   private int totalStars;
   private int restoreLevel;
   private int nextLevel;
   private int restoreConditionNum;
   private int dailyFinishNum;
   private int monthDailyFinishNum;
   private float restoreTime;
   private float bestTime;
   /**
    * Best star count per level index, read from the star_num_ keys; pageStars and totalStars are
    * running sums of it, kept in step by recordStars.
    */
   private int[] levelStars;
   private int curDrop;
   private int[] pageStars;
   private int curFront;
   private long firstPlayTime;
   public GameData.Toggle restoreOldToggle;
   public GameData.Toggle restoreToggle;
   public GameData.Toggle rateToggle;
   public GameData.Toggle adFreeToggle;
   /**
    * Launch time set by GameApp before load; syncLoginTime consumes it once and then sets it to
    * -1.
    */
   public long pendingLoginTime;
   public boolean initialized;

   private GameData() {
   }

   /**
    * Allocates the per-level tables and sums stars per page and overall from preferences; must run
    * after load has opened prefs.
    */
   private void initStars() {
      int count = LevelTable.entries.length;
      this.levelNames = new String[count];
      this.levelTitles = new String[count];
      this.levelInfos = new String[count];
      this.levelTags = new String[count];
      this.levelValues = new float[count];
      // Sized from the page layout, not from LevelTable, so level indices are bounded by
      // chapterCount * levelCount.
      this.levelStars = new int[LevelScreen.chapterCount * BoardScreen.levelCount];
      this.pageStars = new int[LevelScreen.chapterCount];
      this.totalStars = 0;

      for(int level = 0; level < this.levelStars.length; ++level) {
         this.levelStars[level] = this.prefs.getInteger("star_num_" + level, 0);
         // A page holds BoardScreen.levelCount levels, so level 65 counts toward page 2.
         this.pageStars[level / BoardScreen.levelCount] += this.levelStars[level];
         this.totalStars += this.levelStars[level];
      }

   }

   /**
    * Turns the pending launch time into year, month and day and records it. Clearing the field
    * first means later calls, such as those from getCalendar, record nothing new.
    */
   private void syncLoginTime() {
      if(this.pendingLoginTime > 0L) {
         Date date = new Date(this.pendingLoginTime);
         this.pendingLoginTime = -1L;
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(date);
         this.recordLogin(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
      }

   }

   /**
    * Updates the stored last login only when the new date is later. Example: same year and month,
    * stored day 3 and new day 10 give 3 - 10 = -7, so the new date is saved; an equal or earlier
    * date leaves it alone.
    */
   private void recordLogin(int year, int month, int day) {
      int diff = this.dayDiffFromDate(this.lastLogin, year, month, day);
      if(diff < 0) {
         this.lastLogin.set(year, month, day);
         this.prefs.putInteger("last_login_year", year);
         this.prefs.putInteger("last_login_month", month);
         this.prefs.putInteger("last_login_date", day);
         this.prefs.flush();
      }

   }

   // unit 3 compares years only, unit 2 years then months, otherwise down to days
   public int computeDayDiff(int year1, int month1, int day1, int year2, int month2, int day2, int unit) {
      int diff;
      // The result is the difference of the first field that differs, not a day count, and is
      // positive when the first date is later. In one year, month 3 day 31 against month 4 day 1
      // gives 3 - 4 = -1; a year apart gives the year difference whatever the months.
      if(unit != 3 && year1 == year2) {
         if(unit != 2 && month1 == month2) {
            diff = day1 - day2;
         } else {
            diff = month1 - month2;
         }
      } else {
         diff = year1 - year2;
      }

      return diff;
   }

   /**
    * Daily completion is a boolean per day index under the daily_ key; unset days read false.
    */
   public boolean isDailyDone(int day) {
      return this.prefs.getBoolean("daily_" + day, false);
   }

   public boolean isDailyDoneOn(int year, int month, int day) {
      // Builds a year/month/day string and lets DateKey map it to the same day index that
      // markDailyDone stores.
      return this.isDailyDone(DateKey.toDayIndex(year + "/" + month + "/" + day));
   }

   public void load() {
      // Opens the two preference files; every later read and write depends on them, so this must
      // come first.
      this.prefs = Gdx.app.getPreferences("Mahjong GameData");
      this.flurryPrefs = Gdx.app.getPreferences("Mahjong Flurry");
      this.curDrop = this.prefs.getInteger("cur_drop", 0);
      this.curFront = this.prefs.getInteger("cur_front", 0);
      // A missing key falls back to the current time, which saveState then persists as the first
      // play time.
      this.firstPlayTime = this.prefs.getLong("first_play_time", System.currentTimeMillis());
      this.musicToggle = new GameData.Toggle(this.prefs, "music", true);
      this.soundToggle = new GameData.Toggle(this.prefs, "sound", true);
      this.fitToggle = new GameData.Toggle(this.prefs, "fit", true);
      this.lightToggle = new GameData.Toggle(this.prefs, "light", true);
      this.notificationToggle = new GameData.Toggle(this.prefs, "notification", true);
      this.showInfoToggle = new GameData.Toggle(this.prefs, "show_info", true);
      // The three-argument constructor makes ad-free default to off.
      this.adFreeToggle = new GameData.Toggle(this, this.prefs, "adfree");
      this.rateToggle = new GameData.Toggle(this.prefs, "rate", false);
      // lastLogin is filled from the stored fields before syncLoginTime, because recordLogin
      // compares against it. Months use Calendar's zero-based numbering, since syncLoginTime
      // writes Calendar.MONTH straight through.
      this.lastLogin = Calendar.getInstance();
      int year = this.prefs.getInteger("last_login_year", 2018);
      int month = this.prefs.getInteger("last_login_month", 8);
      int day = this.prefs.getInteger("last_login_date", 1);
      this.lastLogin.set(year, month, day);
      this.syncLoginTime();
      this.dailyFinishNum = this.prefs.getInteger("daily_finish_num", 0);
      this.monthDailyFinishNum = this.prefs.getInteger("dmonth_daily_finish_num", 0);
      this.restoreToggle = new GameData.Toggle(this.prefs, "is_restore", false);
      this.restoreLevel = this.prefs.getInteger("restore_level", 0);
      this.restoreConditionNum = this.prefs.getInteger("restore_condition_num", 1);
      this.restoreTime = this.prefs.getFloat("restore_time", 0.0F);
      this.nextLevel = this.prefs.getInteger("next_level", 0);
      this.victoryNum = this.prefs.getInteger("victory_num", 0);
      this.hintNum = this.prefs.getInteger("hint_num", 5);
      this.initialized = true;
      // world is 480x800 with its centre at y = 400
      this.scale = Math.min(Gdx.graphics.getWidth() / 480.0F, Gdx.graphics.getHeight() / 800.0F);
      this.screenTop = Gdx.graphics.getHeight();
      this.screenTop /= this.scale * 2.0F;
      this.screenTop += 400.0F;
      this.screenBottom = 400.0F - Gdx.graphics.getHeight() / (this.scale * 2.0F);
      // initStars must come before the nextLevel loop below, which reads levelStars.
      this.initStars();
      this.playedNum = this.prefs.getInteger("stat_played_num", 0);
      this.wonNum = this.prefs.getInteger("stat_won_num", 0);
      this.streak = this.prefs.getInteger("stat_streak_num", 0);
      this.bestStreak = this.prefs.getInteger("stat_best_streak_num", 0);
      this.perfectNum = this.prefs.getInteger("stat_perfect_num", 0);
      this.bestTime = this.prefs.getFloat("stat_best_time", 0.0F);
      this.restoreOldToggle = new GameData.Toggle(this.prefs, "restore_old", false);

      // skip forward past levels that already have stars
      while(this.nextLevel < LevelScreen.chapterCount * BoardScreen.levelCount - 1 && this.levelStars[this.nextLevel] > 0) {
         ++this.nextLevel;
      }

      // Persisting the skipped-to value means the skip survives a restart.
      this.prefs.putInteger("next_level", this.nextLevel);
      this.prefs.flush();
   }

   /**
    * Keeps only improvements: a level at 1 star that earns 3 adds 2 to totalStars and to its page,
    * and stores 3; earning 1 again changes nothing. level must be below chapterCount * levelCount.
    */
   public void recordStars(int level, int stars) {
      if(stars > this.levelStars[level]) {
         this.totalStars += stars - this.levelStars[level];
         this.pageStars[level / BoardScreen.levelCount] += stars - this.levelStars[level];
         this.levelStars[level] = stars;
         this.prefs.putInteger("star_num_" + level, stars);
         this.prefs.flush();
      }

      // A 3-star result counts as perfect every time, including replays of a level already at 3
      // stars.
      if(stars == 3) {
         this.addPerfect();
      }

   }

   public int getStars(int lvl) {
      return levelStars[lvl];
   }

   public int getPageStars(int page) {
      return pageStars[page];
   }

   public int getTotalStars() {
      return totalStars;
   }

   /**
    * 0 means no time is recorded for that level.
    */
   public float getBestTimeFor(int lvl) {
      return prefs.getFloat("best_time_" + lvl, 0f);
   }

   public int getRestoreCost() {
      return 0;
   }

   public int getRestoreBonus() {
      return 0;
   }

   public void markDailyDone(int day) {
      this.prefs.putBoolean("daily_" + day, true);
      this.prefs.flush();
   }

   public int dayDiffFromDate(Calendar calendar, int year, int month, int day) {
      // Unit 1 takes the full year, month and day comparison in computeDayDiff.
      return computeDayDiff(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), year, month, day, 1);
   }

   public int dayDiffFromDateStep(Calendar calendar, int year, int month, int day, int step) {
      // step is passed through as computeDayDiff's unit, so 2 compares down to months and 3 only
      // years.
      return computeDayDiff(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), year, month, day, step);
   }

   public int dayDiffBetween(Calendar first, Calendar second) {
      return computeDayDiff(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH), second.get(Calendar.YEAR), second.get(Calendar.MONTH), second.get(Calendar.DAY_OF_MONTH), 1);
   }

   public int dayDiffBetweenStep(Calendar first, Calendar second, int step) {
      return computeDayDiff(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH), second.get(Calendar.YEAR), second.get(Calendar.MONTH), second.get(Calendar.DAY_OF_MONTH), step);
   }

   public Calendar getCalendar() {
      // Applies any pending login time first. The caller receives the live field rather than a
      // copy, so changes made by the caller alter the stored login.
      syncLoginTime();
      return lastLogin;
   }

   public int getRestoreConditionNum() {
      return restoreConditionNum;
   }

   public int getRestoreLevel() {
      return restoreLevel;
   }

   public float getRestoreTime() {
      return restoreTime;
   }

   public void setRestoreConditionNum(int num) {
      restoreConditionNum = num;
      prefs.putInteger("restore_condition_num", restoreConditionNum);
      prefs.flush();
   }

   public void setRestoreLevel(int lvl) {
      restoreLevel = lvl;
      prefs.putInteger("restore_level", restoreLevel);
      prefs.flush();
   }

   public void setRestoreTime(float t) {
      restoreTime = t;
      prefs.putFloat("restore_time", restoreTime);
      prefs.flush();
   }

   public int getPerfectNum() {
      return perfectNum;
   }

   public int getPlayedNum() {
      return playedNum;
   }

   public int getWonNum() {
      return wonNum;
   }

   public int getBestStreak() {
      return bestStreak;
   }

   public void resetStreak() {
      streak = 0;
      prefs.putInteger("stat_streak_num", streak);
      prefs.flush();
   }

   public Preferences getPreferences() {
      // Returns the second preference file opened in load, not the main game data file.
      return flurryPrefs;
   }

   public int getNextLevelClamped() {
      // Clamps to the last level index, so a stored value past the end returns chapterCount *
      // levelCount - 1.
      if(nextLevel > LevelScreen.chapterCount * BoardScreen.levelCount - 1) {
         return LevelScreen.chapterCount * BoardScreen.levelCount - 1;
      } else {
         return nextLevel;
      }
   }

   public int getVictoryNum() {
      return victoryNum;
   }

   /**
    * Toggle.save only writes, so the single flush at the end commits the first play time and both
    * audio toggles together.
    */
   public void saveState() {
      this.prefs.putLong("first_play_time", this.firstPlayTime);
      this.musicToggle.save();
      this.soundToggle.save();
      this.prefs.flush();
   }

   public int getHintNum() {
      return hintNum;
   }

   public float getBestTime() {
      return bestTime;
   }

   /**
    * Updates the overall best and the level's best, where 0 means none yet, and returns the
    * level's best after the update. Example: with a stored level best of 42.5, elapsed 50 returns
    * 42.5, while elapsed 40 stores and returns 40.
    */
   public float recordBestTime(int level, float elapsed) {
      if(bestTime == 0) {
         bestTime = elapsed;
         prefs.putFloat("stat_best_time", bestTime);
         prefs.flush();
      } else if(elapsed < bestTime) {
         bestTime = elapsed;
         prefs.putFloat("stat_best_time", bestTime);
         prefs.flush();
      }
      float curBest = prefs.getFloat("best_time_" + level, 0f);
      if(curBest == 0) {
         prefs.putFloat("best_time_" + level, elapsed);
         prefs.flush();
         return elapsed;
      } else if(elapsed < curBest) {
         prefs.putFloat("best_time_" + level, elapsed);
         prefs.flush();
         return elapsed;
      } else {
         return curBest;
      }
   }

   public boolean useHint() {
      // Refuses at zero without touching storage, so callers get false and the count never goes
      // negative.
      if(hintNum <= 0) {
         return false;
      } else {
         --hintNum;
         prefs.putInteger("hint_num", hintNum);
         prefs.flush();
         return true;
      }
   }

   /**
    * Clears the six statistics but leaves stars, hints, victories and the next level alone.
    */
   public void resetStats() {
      playedNum = 0;
      prefs.putInteger("stat_played_num", playedNum);
      wonNum = 0;
      prefs.putInteger("stat_won_num", wonNum);
      streak = 0;
      prefs.putInteger("stat_streak_num", streak);
      bestStreak = 0;
      prefs.putInteger("stat_best_streak_num", bestStreak);
      perfectNum = 0;
      prefs.putInteger("stat_perfect_num", perfectNum);
      bestTime = 0.0F;
      prefs.putFloat("stat_best_time", bestTime);
      prefs.flush();
   }

   public void addHint() {
      ++hintNum;
      prefs.putInteger("hint_num", hintNum);
      prefs.flush();
   }

   public void resetHints() {
      hintNum = 5;
   }

   public void advanceNextLevel() {
      // Stops at the last level index, matching the bound used in load and getNextLevelClamped.
      if(nextLevel < LevelScreen.chapterCount * BoardScreen.levelCount - 1) {
         ++nextLevel;
         prefs.putInteger("next_level", nextLevel);
         prefs.flush();
      }

   }

   public void addPerfect() {
      ++perfectNum;
      prefs.putInteger("stat_perfect_num", perfectNum);
      prefs.flush();
   }

   public void addPlayed() {
      ++playedNum;
      prefs.putInteger("stat_played_num", playedNum);
      prefs.flush();
   }

   public void addStreak() {
      ++streak;
      prefs.putInteger("stat_streak_num", streak);
      prefs.flush();
      // bestStreak only follows the current streak upward; resetStreak leaves it intact.
      if(streak > bestStreak) {
         bestStreak = streak;
         prefs.putInteger("stat_best_streak_num", bestStreak);
         prefs.flush();
      }

   }

   public void addWon() {
      ++wonNum;
      prefs.putInteger("stat_won_num", wonNum);
      prefs.flush();
      // Each win also extends the streak, which can raise bestStreak.
      addStreak();
   }

   public void addVictory() {
      ++victoryNum;
      prefs.putInteger("victory_num", victoryNum);
      prefs.flush();
   }

   public boolean shouldShowRate() {
      // True only at exactly 25 or 50 victories and while the rate toggle is off; at 26 it is
      // false again.
      return (victoryNum == 25 || victoryNum == 50) && !rateToggle.isOn();
   }

   /**
    * Boolean backed by one preference key. flip changes memory only, save writes without flushing,
    * and set writes and flushes.
    */
   public class Toggle {
      private Preferences prefs;
      private String key;
      private boolean value;

      public Toggle(Preferences prefs, String key, boolean defaultValue) {
         this.prefs = prefs;
         this.key = key;
         // The stored value is read once here; later changes to the preference file are not seen.
         this.value = prefs.getBoolean(key, defaultValue);
      }

      public void flip() {
         this.value ^= true;
      }

      public boolean isOn() {
         return this.value;
      }

      public void save() {
         if(this.prefs != null) {
            this.prefs.putBoolean(this.key, this.value);
         }

      }

      public void set(boolean newValue) {
         this.value = newValue;
         this.prefs.putBoolean(this.key, newValue);
         this.prefs.flush();
      }

      /**
       * owner is not used; this form only defaults the value to false.
       */
      public Toggle(GameData owner, Preferences prefs, String key) {
         this(prefs, key, false);
      }
   }
}
