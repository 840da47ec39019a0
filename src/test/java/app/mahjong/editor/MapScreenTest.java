/*
 * Plays the map screen through the harness with the random generator seeded to 7, so that every
 * test gets the same deal. The shared helpers clearBoard and freePair are reused by ScreensTest.
 * Most tests first dismiss the challenge dialog that appears at startup, then tap tiles and read
 * GameData and the stored preferences for the outcome.
 */
package app.mahjong.editor;

import static app.mahjong.GameHarness.button;
import static app.mahjong.GameHarness.field;
import static app.mahjong.GameHarness.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.mahjong.GameData;
import app.mahjong.GameHarness;
import app.screens.ExitDialog;
import app.screens.FailedDialog;
import app.screens.NewChallengeDialog;
import app.screens.RateDialog;
import app.screens.ResultScreen;
import board.Piece;
import levels.LevelLayouts;

/**
 * The board: dealing, playing a level through, failing, hints, the exit dialog and the notice.
 */
public class MapScreenTest {
	GameHarness harness;
	MapScreen map;

	@Before
	public void start() {
		// Seeded before the harness exists, so the first deal made in create() is repeatable.
		MathUtils.random.setSeed(7);
		harness = new GameHarness();
		map = harness.game.mapScreen;
	}

	@After
	public void stop() {
		harness.dispose();
	}

	/**
	 * Assumes every child of the board is a Piece; any other actor would make the cast fail.
	 */
	static Array<Piece> pieces(MapScreen map) {
		Array<Piece> pieces = new Array<Piece>();
		for (Actor actor : map.board.getChildren())
			pieces.add((Piece) actor);
		return pieces;
	}

	/**
	 * Checks every ordered pair in child order and returns the first two distinct free pieces with
	 * the same face, or null. isTransform is used below as the mark for a selected or hinted
	 * piece.
	 */
	static Piece[] freePair(MapScreen map) {
		for (Piece a : pieces(map))
			for (Piece b : pieces(map))
				if (a != b && a.isAvailable() && b.isAvailable() && a.getColorIndex() == b.getColorIndex())
					return new Piece[] {a, b};
		return null;
	}

	/**
	 * Taps free pairs until the board is empty.
	 */
	static void clearBoard(GameHarness harness, MapScreen map) {
		// If the board runs out of free pairs before it is empty, the assert fails instead of
		// looping forever.
		while (map.board.getChildren().size > 0) {
			Piece[] pair = freePair(map);
			assertNotNull("a free pair is left", pair);
			harness.click(pair[0]);
			harness.click(pair[1]);
		}
	}

	/**
	 * The startup dialog is expected on top of the popup stack; LATER must close it and leave the
	 * stack empty.
	 */
	void later() {
		assertTrue(map.popupStack.peek() instanceof NewChallengeDialog);
		harness.click(button(map.popupStage.getRoot(), "LATER"));
		assertEquals(0, map.popupStack.size);
	}

	@Test
	public void startsOnTheMapWithALevelDealtInPairs() {
		assertSame(map, harness.game.activeScreen);
		int tiles = LevelLayouts.instance.getLayout(LevelLayouts.Mode.Classic, 0).layers.length;
		assertEquals(tiles, map.board.getChildren().size);
		// 42 slots, one per face index; every face must be dealt an even number of times.
		int[] faces = new int[42];
		for (Piece piece : pieces(map))
			faces[piece.getColorIndex()]++;
		for (int count : faces)
			assertEquals(0, count % 2);
	}

	@Test
	public void playingALevelThroughStoresTheResult() {
		later();
		int tiles = map.board.getChildren().size;
		Piece blocked = null;
		// Keeps the last piece that is not free yet whose centre still hits the piece itself, so
		// that the tap really reaches it rather than a piece on top.
		for (Piece piece : pieces(map)) {
			Vector2 centre = piece.localToStageCoordinates(new Vector2(piece.getWidth() / 2, piece.getHeight() / 2));
			Actor hit = map.stage.hit(centre.x, centre.y, true);
			if (!piece.isAvailable() && hit != null && hit.isDescendantOf(piece))
				blocked = piece;
		}
		harness.click(blocked);
		assertFalse("a blocked piece is not selected", blocked.isTransform());

		Piece[] pair = freePair(map);
		harness.click(pair[0]);
		assertTrue(pair[0].isTransform());
		harness.click(pair[1]);
		assertEquals(tiles - 2, map.board.getChildren().size);
		// A matched piece leaves the board for the effect layer rather than disappearing at once.
		assertTrue(pair[0].isDescendantOf(map.effectLayer));

		clearBoard(harness, map);
		assertTrue(map.popupStack.peek() instanceof ResultScreen);
		Preferences prefs = Gdx.app.getPreferences("Mahjong GameData");
		// A hint-free clear of level 0 stores 3 stars, one played, one won, a streak of 1, and
		// unlocks level 1.
		assertEquals(3, prefs.getInteger("star_num_0"));
		assertEquals(1, prefs.getInteger("stat_played_num"));
		assertEquals(1, prefs.getInteger("stat_won_num"));
		assertEquals(1, prefs.getInteger("stat_streak_num"));
		assertEquals(1, prefs.getInteger("next_level"));
		assertTrue(prefs.getFloat("best_time_0") > 0);
		assertTrue(shows(map.popupStage.getRoot(), "NO HINT USED"));

		ResultScreen result = (ResultScreen) map.popupStack.peek();
		result.showResult(1, 60);
		// After a 1-star result, a 3-star result must switch the third star image back to the lit
		// drawable.
		result.showResult(3, 60);
		Image[] stars = field(result, "starImages");
		assertSame("a later run shows the star an earlier one grayed", field(result, "starImage"), stars[2].getDrawable());
	}

	@Test
	public void aBoardWithNoFreePairFailsAndRetryDealsAgain() {
		later();
		Piece[] pair = freePair(map);
		// Every other piece gets a unique face from 1 up, so once the chosen pair is gone no two
		// pieces match.
		int face = 0;
		for (Piece piece : pieces(map))
			if (piece != pair[0] && piece != pair[1])
				piece.setColorIndex(++face);
		// Face 0 now belongs to this pair only, since the other faces start at 1.
		pair[0].setColorIndex(0);
		pair[1].setColorIndex(0);
		harness.click(pair[0]);
		harness.click(pair[1]);
		assertTrue(map.popupStack.peek() instanceof FailedDialog);
		// A failed board resets the win streak.
		assertEquals(0, Gdx.app.getPreferences("Mahjong GameData").getInteger("stat_streak_num"));

		harness.click(GameHarness.<Actor>field(map.popupStack.peek(), "retryButton"));
		harness.settle();
		// The retry deals the full layout again with at least one free pair and counts as a second
		// play.
		assertEquals(LevelLayouts.instance.getLayout(LevelLayouts.Mode.Classic, 0).layers.length, map.board.getChildren().size);
		assertNotNull(freePair(map));
		assertEquals(2, GameData.instance.getPlayedNum());
		assertEquals(0, map.popupStack.size);
	}

	@Test
	public void aHintMarksAPairUntilNoneAreLeft() {
		later();
		harness.click(button(map.stage.getRoot(), "HINT"));
		// Using one hint leaves 4 stored, and the button label shows that count.
		assertEquals(4, Gdx.app.getPreferences("Mahjong GameData").getInteger("hint_num"));
		assertTrue(shows(map.stage.getRoot(), "HINTS 4"));
		int marked = 0;
		for (Piece piece : pieces(map))
			if (piece.isTransform())
				marked++;
		assertEquals(2, marked);

		// Spends every hint directly on GameData. The next tap then marks nothing and leaves the
		// count at 0, while the label, never refreshed by these direct calls, still reads 4.
		while (GameData.instance.useHint()) {
		}
		harness.click(button(map.stage.getRoot(), "HINT"));
		assertEquals(0, GameData.instance.getHintNum());
		assertTrue(shows(map.stage.getRoot(), "HINTS 4"));
	}

	@Test
	public void theBackKeyAsksToExitAndNoResumesTheClock() {
		later();
		// Keycode 4 is libGDX's Keys.BACK.
		harness.key(4);
		assertTrue(map.popupStack.peek() instanceof ExitDialog);
		// 60 frames are two seconds of game time, yet the timer label still reads 00:00 while the
		// dialog is open.
		harness.frames(60);
		assertTrue("the clock stops under a dialog", shows(map.stage.getRoot(), "00:00"));
		harness.click(button(map.popupStage.getRoot(), "NO"));
		assertEquals(0, map.popupStack.size);
		harness.frames(60);
		assertFalse(shows(map.stage.getRoot(), "00:00"));
	}

	@Test
	public void theRateDialogFollowsThe25thVictory() {
		later();
		// 24 recorded victories plus this clear make the 25th.
		for (int i = 0; i < 24; i++)
			GameData.instance.addVictory();
		clearBoard(harness, map);
		assertTrue(map.popupStack.peek() instanceof RateDialog);
		harness.click(button(map.popupStage.getRoot(), "5STARS"));
		assertTrue(GameData.instance.rateToggle.isOn());
		assertTrue(Gdx.app.getPreferences("Mahjong GameData").getBoolean("rate"));
		assertEquals(0, map.popupStack.size);
	}

	@Test
	public void theNoticeOkPlaysTodaysDaily() {
		// The startup notice is left open here; its OK starts today's daily level.
		harness.click(button(map.popupStage.getRoot(), "OK"));
		harness.settle();
		java.util.Calendar today = GameData.instance.getCalendar();
		// Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based, hence +1) and DATE, which make
		// the key the daily level uses.
		assertEquals(levels.DateKey.toDayIndex(today.get(1) + "/" + (today.get(2) + 1) + "/" + today.get(5)), map.getLevel());
		assertEquals("the notice shows once per start", 0, map.popupStack.size);
	}
}
