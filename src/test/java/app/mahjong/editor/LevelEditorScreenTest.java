/*
 * Exercises the level editor that GameHarness(true) opens first: placing and removing tiles across
 * layers, and saving to and loading from local text files. Every test edits level 9. The
 * after-method deletes that level's three files and then the folder, which can only go once it is
 * empty.
 */
package app.mahjong.editor;

import static app.mahjong.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.mahjong.GameHarness;

public class LevelEditorScreenTest {
	GameHarness harness;
	LevelEditorScreen editor;

	@Before
	public void start() {
		harness = new GameHarness(true);
		editor = harness.game.levelEditor;
		// Set so that saving writes the files named level_9_position_*.
		editor.currentLevel = 9;
	}

	@After
	public void stop() {
		harness.dispose();
		for (String part : new String[] {"layer", "x", "y"})
			Gdx.files.local("mahjong_txt/level_9_position_" + part + ".txt").delete();
		Gdx.files.local("mahjong_txt").delete();
	}

	@Test
	public void placingAndRemovingFollowTheLayers() {
		assertSame(editor, harness.game.activeScreen);
		assertTrue(editor.tryPlaceTile(4, 4));
		// Switches the layer shown. The next placement still lands on layer 1 because the cell
		// below is taken, as the offset checks that follow confirm.
		harness.click(GameHarness.<Actor>field(editor, "upButton"));
		assertTrue(editor.tryPlaceTile(4, 4));
		assertTrue("a second tile on a taken cell goes up a layer", editor.occupied[1][4][4]);
		// Each layer up is drawn 6 units left and 9 units higher than the one below.
		assertEquals("drawn one layer up whatever layer is shown", editor.tiles.first().getX() - 6, editor.tiles.peek().getX(), 0.01f);
		assertEquals(editor.tiles.first().getY() + 9, editor.tiles.peek().getY(), 0.01f);
		assertTrue(editor.tryRemoveTile(4, 4));
		assertFalse(editor.occupied[1][4][4]);
		assertTrue(editor.occupied[0][4][4]);

		assertTrue(editor.tryPlaceTile(6, 4));
		// Tiles at 4 and 6 are both on layer 0. A tile at 5 overlaps both, so it rests on layer 1
		// and covers the tile at 4.
		assertTrue(editor.tryPlaceTile(5, 4));
		assertTrue("a tile over two others rests on the layer above them", editor.occupied[1][5][4]);
		assertFalse("a covered tile stays", editor.tryRemoveTile(4, 4));
		assertFalse("nothing to remove", editor.tryRemoveTile(12, 12));
		// The tiles left are (4,4) and (6,4) on layer 0 and (5,4) on layer 1.
		assertEquals(3, editor.tiles.size);
	}

	@Test
	public void saveWritesFilesThatLoadBackAndRefusesAnUnclearableBoard() {
		editor.tryPlaceTile(4, 4);
		editor.tryPlaceTile(8, 4);
		harness.click(editor.saveButton);
		// Each file holds one bracketed list in tile order, one entry per tile.
		assertEquals("[0, 0]", Gdx.files.local("mahjong_txt/level_9_position_layer.txt").readString());
		assertEquals("[4, 8]", Gdx.files.local("mahjong_txt/level_9_position_x.txt").readString());

		TextField levelField = field(editor, "levelField");
		// Typing the final '9' into the focused field completes the path of the saved level and
		// loads it, replacing the board with the two saved tiles.
		levelField.setText("mahjong_txt/level_");
		levelField.setCursorPosition(levelField.getText().length());
		editor.stage.setKeyboardFocus(levelField);
		Gdx.input.getInputProcessor().keyTyped('9');
		assertEquals(2, editor.tiles.size);
		assertTrue(editor.occupied[0][8][4]);

		// With a third tile, the board can no longer be cleared in pairs, and the save button
		// turns red instead of saving.
		editor.tryPlaceTile(12, 4);
		harness.click(editor.saveButton);
		assertEquals(Color.RED, editor.saveButton.getColor());
	}
}
