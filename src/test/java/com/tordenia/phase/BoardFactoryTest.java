/*
 * Checks the piles Board.create lays out for every phase from 1 to 10 under each of the five
 * variants against the BOARDS table, that a phase past 10 gets no board, and that a stored phase
 * order swaps which row is used while the board keeps the asked phase as its position.
 */
package com.tordenia.phase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board Board.create builds for each phase and set type (variant). */
@RunWith(RobolectricTestRunner.class)
public class BoardFactoryTest {
	// Rows are phases 1-10, columns variants 0-4; each board as its piles in slot order, stock left out.
	private static final String[][] BOARDS = {
		{ "Set3 Set3", "ColourRun5", "Colour6", "Set3 Set3 Set2", "EvenOdd8" },
		{ "Set3 Run4", "Set4 Colour3", "Colour7", "Set2 Set2 Set2 Set2", "EvenOdd9" },
		{ "Set4 Run4", "Run4 Colour4", "Colour5 Colour4", "Run4 Run4", "EvenOddColour5" },
		{ "Run7", "Run7", "Set3 Set3", "Set3 Set3 Set3", "Colour7" },
		{ "Run8", "Run4 Run4", "Run8", "Set3 Set2 Set2 Set2", "ColourRun6" },
		{ "Run9", "Set2 Run6", "Run9", "Set3 Run6", "EvenOdd4 EvenOdd3" },
		{ "Set4 Set4", "Set3 Run6", "Set4 Run4", "Set5 Run4", "Set4 ColourRun4" },
		{ "Colour7", "Colour8", "EvenOdd6", "Colour8", "Set2 Set2 Set2 ColourRun4" },
		{ "Set5 Set2", "Set5 Colour4", "Set4 Run6", "Set3 Set3 Run3", "Set3 Set3 Run3" },
		{ "Set5 Set3", "Colour9", "Set5 Run4", "Colour9", "Set4 Set3 Run3" },
	};

	/**
	 * Walks slots 0 to 3, skips the stock, and writes each pile as its kind word plus capacity, so
	 * a board with two SetPhase piles of three reads "Set3 Set3"; a class outside the chain prints
	 * "?" so the mismatch stays readable.
	 */
	private static String describe(Board board) {
		StringBuilder piles = new StringBuilder();
		for (int slot = 0; slot < 4; slot++) {
			CardPile pile = board.getSlot(slot);
			if (pile.isStock())
				continue;
			String kind = pile instanceof SetPhase ? "Set" : pile instanceof SequencePile ? "Run"
					: pile instanceof ValuePile ? "Colour" : pile instanceof RunPhase ? "ColourRun"
					: pile instanceof ColorPile ? "EvenOdd" : pile instanceof MixedPile ? "EvenOddColour" : "?";
			piles.append(piles.length() > 0 ? " " : "").append(kind).append(pile.getCapacity());
		}
		return piles.toString();
	}

	@Test
	public void eachPhaseAndSetTypeGetsItsBoard() {
		for (int variant = 0; variant < 5; variant++) {
			TableFixture table = TableFixture.single(variant, 1, 1);
			for (int phase = 1; phase <= 10; phase++) {
				Board board = Board.create(phase, table.session, table.player(0));
				assertEquals("phase " + phase + " variant " + variant, BOARDS[phase - 1][variant], describe(board));
				assertEquals(phase, board.getPosition());
			}
			// Phase 11 has no row in the table, and Board.create is expected to return null for
			// it.
			assertNull(Board.create(11, table.session, table.player(0)));
		}
	}

	@Test
	public void aRandomPhaseOrderPicksTheBoardOfTheStoredPhase() {
		TableFixture table = TableFixture.single(0, 1, 1);
		// With the order reversed, phase 1 maps to stored phase 10, so the board is row 10's "Set5
		// Set3" while getPosition still reports 1.
		table.phaseOrder = new int[] { 10, 9, 8, 7, 6, 5, 4, 3, 2, 1 };
		Board board = Board.create(1, table.session, table.player(0));
		assertEquals(BOARDS[9][0], describe(board));
		assertEquals(1, board.getPosition());
	}
}
