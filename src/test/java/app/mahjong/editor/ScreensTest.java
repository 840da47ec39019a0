/*
 * Navigates from the map screen to the chapter and level pickers, the daily calendar and the
 * settings and statistics dialogs. Every test starts from a seeded harness with the startup dialog
 * dismissed, then checks which screen is active or which popup is on top after each tap. Screens
 * are switched through settle(), so each check sees a finished transition.
 */
package app.mahjong.editor;

import static app.mahjong.GameHarness.button;
import static app.mahjong.GameHarness.field;
import static app.mahjong.GameHarness.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.mahjong.GameData;
import app.mahjong.GameHarness;
import app.screens.CompletedDialog;
import app.screens.ResetDialog;
import app.screens.SettingsDialog;
import app.screens.StatisticsDialog;
import board.ToggleButton;
import levels.DateKey;

/**
 * The screens the map leads to: chapters and levels, the daily calendar, settings and
 * statistics.
 */
public class ScreensTest {
	GameHarness harness;
	MapScreen map;

	@Before
	public void start() {
		MathUtils.random.setSeed(7);
		harness = new GameHarness();
		map = harness.game.mapScreen;
		harness.click(button(map.popupStage.getRoot(), "LATER"));
	}

	@After
	public void stop() {
		harness.dispose();
	}

	/**
	 * Unlike shows, this search ignores visibility; it returns the matching Label, whose parent is
	 * the tile that tests tap.
	 */
	static Actor labelled(Group root, String text) {
		for (Actor actor : root.getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text))
				return actor;
			if (actor instanceof Group) {
				Actor found = labelled((Group) actor, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void chaptersLeadToLevelsAndBack() {
		harness.click(button(map.stage.getRoot(), "MENU"));
		harness.click(button(map.popupStage.getRoot(), "LEVELS"));
		harness.settle();
		LevelScreen chapters = harness.game.levelScreen;
		assertSame(chapters, harness.game.activeScreen);

		// The label's parent is the chapter tile, so tapping it opens that chapter's levels.
		harness.click(labelled(chapters.stage.getRoot(), "CHAPTER 2").getParent());
		harness.settle();
		BoardScreen levels = harness.game.boardScreen;
		assertSame(levels, harness.game.activeScreen);
		harness.key(4);
		harness.settle();
		assertSame(chapters, harness.game.activeScreen);

		harness.click(labelled(chapters.stage.getRoot(), "CHAPTER 2").getParent());
		harness.settle();
		harness.click(labelled(levels.stage.getRoot(), "LEVEL 3").getParent());
		harness.settle();
		assertSame(map, harness.game.activeScreen);
		// Level 3 of chapter 2 gives the zero-based index 32, which fits 30·(2−1)+(3−1). The board
		// title shows the index plus one.
		assertEquals(32, map.getLevel());
		assertTrue(shows(map.stage.getRoot(), "LEVEL 33"));
	}

	@Test
	public void theDailyCalendarPlaysAndMarksDays() {
		harness.click(button(map.stage.getRoot(), "DAILY"));
		harness.settle();
		DailyScreen daily = harness.game.dailyScreen;
		assertSame(daily, harness.game.activeScreen);
		Actor prev = field(daily, "prevButton");
		Actor next = field(daily, "nextButton");
		// The calendar opens on the current month and does not go past it. Eleven steps back hide
		// the previous button, so twelve months can be shown in all; eleven steps forward return
		// to now.
		assertFalse("no month after this one", next.isVisible());
		for (int i = 0; i < 11; i++)
			harness.click(prev);
		assertFalse("twelve months back at most", prev.isVisible());
		for (int i = 0; i < 11; i++)
			harness.click(next);
		assertFalse(next.isVisible());

		Calendar today = GameData.instance.getCalendar();
		int todayKey = DateKey.toDayIndex(today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DATE));
		harness.click(daily.playButton);
		harness.settle();
		assertSame(map, harness.game.activeScreen);
		assertEquals(todayKey, map.getLevel());
		// Reuses the pair-tapping helper from MapScreenTest to finish the daily board.
		MapScreenTest.clearBoard(harness, map);
		assertTrue(map.popupStack.peek() instanceof CompletedDialog);
		assertTrue(GameData.instance.isDailyDone(todayKey));

		harness.click(button(map.stage.getRoot(), "DAILY"));
		harness.settle();
		Image[] crowns = field(daily, "crownIcons");
		// Crowns are indexed by day of the month minus one.
		assertTrue(crowns[today.get(Calendar.DATE) - 1].isVisible());
		assertTrue(daily.replayButton.isVisible());

		// On the first of the month, day 1 is today, so the view moves back a month to reach a
		// past day.
		if (today.get(Calendar.DATE) == 1)
			harness.click(prev);
		Calendar view = field(daily, "viewDate");
		// The key for day 1 of the month now shown, which the first status icon selects.
		int pastKey = DateKey.toDayIndex(view.get(Calendar.YEAR) + "/" + (view.get(Calendar.MONTH) + 1) + "/1");
		harness.click(daily.statusIcons[0]);
		// Choosing a past day offers the play-with-ad button, and tapping it starts that day's
		// level.
		assertTrue(daily.playAdButton.isVisible());
		harness.click(daily.playAdButton);
		harness.settle();
		assertSame(map, harness.game.activeScreen);
		assertEquals(pastKey, map.getLevel());
	}

	@Test
	public void settingsFlipAndStoreTogglesAndStatisticsReset() {
		harness.click(button(map.stage.getRoot(), "SETTINGS"));
		SettingsDialog settings = (SettingsDialog) map.popupStack.peek();
		ToggleButton music = null;
		// The first ToggleButton in child order is taken to be music.
		for (Actor actor : settings.getChildren())
			if (actor instanceof ToggleButton && music == null)
				music = (ToggleButton) actor;
		harness.click(music);
		assertFalse(GameData.instance.musicToggle.isOn());
		assertTrue(shows(settings, "OFF"));
		// Reloading from preferences proves that the toggle was stored, not only changed in
		// memory.
		GameData.instance.load();
		assertFalse("stored", GameData.instance.musicToggle.isOn());

		harness.click(button(settings, "STATISTICS"));
		StatisticsDialog statistics = (StatisticsDialog) map.popupStack.peek();
		Label[] values = field(statistics, "values");
		// The startup deal already counts as one game played; after a confirmed reset the first
		// value and the stored count are both 0.
		assertEquals("1", values[0].getText().toString());
		harness.click(button(statistics, "RESET"));
		assertTrue(map.popupStack.peek() instanceof ResetDialog);
		harness.click(button(map.popupStack.peek(), "YES"));
		assertEquals("0", values[0].getText().toString());
		assertEquals(0, Gdx.app.getPreferences("Mahjong GameData").getInteger("stat_played_num"));
		// Confirming the reset closes only the confirmation; OK then returns to settings, still
		// visible.
		assertSame(statistics, map.popupStack.peek());
		harness.click(button(statistics, "OK"));
		assertSame(settings, map.popupStack.peek());
		assertTrue(settings.isVisible());
	}
}
