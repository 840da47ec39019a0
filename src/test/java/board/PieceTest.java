/*
 * Checks when a board Piece is free, given the predecessors linked to it. A piece is blocked by a
 * predecessor on a higher level, or by same-level predecessors on both its left and its right; a
 * predecessor in its own slot closes neither side. It also checks that saved links come back after
 * being removed. Each test builds pieces with face 0 on the renderer of a fresh harness.
 */
package board;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.mahjong.GameHarness;

public class PieceTest {
	GameHarness harness;

	@Before
	public void start() {
		harness = new GameHarness();
	}

	@After
	public void stop() {
		harness.dispose();
	}

	/**
	 * Level is the layer, slot the horizontal position, and 0 the face index.
	 */
	Piece piece(int level, int slot) {
		return new Piece(level, slot, 0, harness.game.renderer);
	}

	@Test
	public void aPieceIsFreeUnlessCoveredOrClosedOnBothSides() {
		Piece middle = piece(0, 4);
		assertTrue(middle.isAvailable());
		Piece left = piece(0, 2);
		// Slot 2 lies left of slot 4, so only one side is closed and the piece stays free.
		middle.addPredecessor(left);
		assertTrue("open on the right", middle.isAvailable());
		Piece right = piece(0, 6);
		middle.addPredecessor(right);
		assertFalse("closed on both sides", middle.isAvailable());
		middle.removePredecessor(right);
		assertTrue(middle.isAvailable());

		middle.addPredecessor(piece(1, 4));
		assertFalse("covered from above", middle.isAvailable());

		Piece below = piece(0, 8);
		// Same level and same slot: counted as neither left nor right.
		below.addPredecessor(piece(0, 8));
		assertTrue("a predecessor in its own slot closes no side", below.isAvailable());
	}

	@Test
	public void savedLinksComeBack() {
		Piece middle = piece(0, 4);
		Piece upper = piece(1, 4);
		middle.addPredecessor(upper);
		// saveLinks records the current predecessors, and restoreLinks brings back the upper piece
		// after it was removed.
		middle.saveLinks();
		middle.removePredecessor(upper);
		assertTrue(middle.isAvailable());
		middle.restoreLinks();
		assertFalse(middle.isAvailable());
	}
}
