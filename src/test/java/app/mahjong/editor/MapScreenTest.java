package app.mahjong.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.mahjong.GameHarness;
import board.Piece;
import levels.LevelLayouts;

public class MapScreenTest {
	GameHarness harness;

	@Before
	public void start() {
		harness = new GameHarness();
	}

	@After
	public void stop() {
		harness.dispose();
	}

	@Test
	public void startsOnTheMapWithALevelDealtInPairs() {
		MapScreen map = harness.game.mapScreen;
		assertTrue(harness.game.activeScreen == map);
		int tiles = LevelLayouts.instance.getLayout(LevelLayouts.Mode.Classic, 0).layers.length;
		assertEquals(tiles, map.board.getChildren().size);
		int[] faces = new int[42];
		for (int i = 0; i < map.board.getChildren().size; i++)
			faces[((Piece) map.board.getChildren().get(i)).getColorIndex()]++;
		for (int count : faces)
			assertEquals(0, count % 2);
	}
}
