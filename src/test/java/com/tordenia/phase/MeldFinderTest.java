package com.tordenia.phase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tordenia.phase.GameConstants.CardRank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The computer player's phase: for each layout kind its meld finder supports, a hand that can make the
 * phase is laid out as a legal board, and the discard picks leave the planned melds alone. The computer
 * is seat 2 of a two-player single-player table. Cards are written "R5" (red five), "W" (wild).
 */
@RunWith(RobolectricTestRunner.class)
public class MeldFinderTest {
	private TableFixture table;
	private HandArranger computer;

	/** Seat 2 on phase `phase` of `variant`, holding `hand`, is the current player. */
	private void deal(int variant, int phase, String hand) {
		table = TableFixture.single(variant, 1, phase);
		computer = table.player(1);
		table.current(1);
		computer.cards.clear();
		for (String name : hand.split(" "))
			computer.addCard(table.card(name), false);
	}

	/** The computer lays its phase; every slot then holds a full, legal meld. */
	private void laysLegalBoard(int variant, int phase, String hand) {
		deal(variant, phase, hand);
		computer.suggestMeld();
		for (int i = 0; i < 400 && !computer.isComplete(); i++)
			table.run(0.05f);
		String where = "variant " + variant + " phase " + phase + ": ";
		assertTrue(where + "no phase laid", computer.isComplete());
		for (int slot = 0; slot < computer.board.countVisibleSlots(); slot++) {
			CardPile pile = computer.board.getSlot(slot);
			assertEquals(where + "slot " + slot, pile.getCapacity(), pile.cards.size());
			Integer rank = null, color = null, parity = null, start = null;
			for (int i = 0; i < pile.cards.size(); i++) {
				CardActor card = pile.cards.get(i);
				assertNotNull(where + "empty place", card);
				assertNotEquals(where + "skip in a meld", CardRank.SKIP, card.getKind());
				if (card.getKind() == CardRank.WILD)
					continue;
				int r = card.getKind().ordinal(), c = card.getValue().ordinal();
				if (pile.isReadOnly())
					rank = same(where + "set " + slot, rank, r);
				if (pile.isSequence() || pile.isOpen())
					start = same(where + "run " + slot, start, r - i);
				if (pile.isGroupPile() || pile.isOpen() || pile.isMixedPile())
					color = same(where + "colour " + slot, color, c);
				if (pile.isColorPile() || pile.isMixedPile())
					parity = same(where + "even/odd " + slot, parity, r % 2);
			}
			assertTrue(where + "run past 1..12", start == null || start >= 0 && start + pile.cards.size() <= 12);
		}
	}

	/** The value every card of a meld shares, checked against the first card's. */
	private static Integer same(String what, Integer first, int value) {
		if (first != null)
			assertEquals(what, first.intValue(), value);
		return value;
	}

	@Test
	public void oneSlotPhases() {
		laysLegalBoard(0, 4, "B1 G2 R3 Y4 B6 G7 W R10 Y12 G9");   // run of 7
		laysLegalBoard(0, 8, "R1 R3 R5 R8 R9 R11 W B2 G4 Y6");    // 7 of one colour
		laysLegalBoard(4, 5, "G3 G4 G5 G7 G8 W B6 R1 Y10 G12");   // colour run of 6
		laysLegalBoard(4, 1, "B1 G3 R5 Y7 B9 G11 R1 W R2 Y4");    // 8 even or odd
		laysLegalBoard(4, 3, "Y2 Y4 Y8 Y12 W B2 G4 Y3 R6 Y5");    // 5 even or odd of one colour
	}

	@Test
	public void twoSlotPhases() {
		laysLegalBoard(0, 7, "B5 G5 R5 Y5 Y9 B9 G9 W R1 B7");     // set of 4 + set of 4
		laysLegalBoard(0, 3, "B8 G8 R8 W B2 G3 R4 Y5 Y10 B12");   // set of 4 + run of 4
		laysLegalBoard(1, 9, "B7 G7 R7 Y7 W R2 R4 R9 R11 B1");    // set of 5 + 4 of one colour
		laysLegalBoard(4, 7, "B3 G3 R3 W Y6 Y7 Y8 Y9 B11 G1");    // set of 4 + colour run of 4
		laysLegalBoard(1, 5, "B1 G2 R3 Y4 B7 G8 W Y10 R12 G12");  // run of 4 + run of 4
		laysLegalBoard(1, 3, "B2 G3 R4 Y5 G7 G9 G11 W B12 R10");  // run of 4 + 4 of one colour
		laysLegalBoard(2, 3, "B1 B3 B5 B7 B9 R2 R4 R6 W Y12");    // 5 of one colour + 4 of another
		laysLegalBoard(4, 6, "B1 G3 R5 B2 G4 W Y10 R12 Y9 B11");  // 4 even or odd + 3 even or odd
	}

	@Test
	public void threeAndFourSlotPhases() {
		laysLegalBoard(3, 4, "B2 G2 R2 B6 G6 W Y11 R11 G11 B8");  // three sets of 3
		laysLegalBoard(4, 9, "B4 G4 R4 Y10 B10 W G1 R2 Y3 B12");  // set of 3 + set of 3 + run of 3
		// both sets from the five 7s: the layout found was once recorded as 7s + 9s, short of wilds
		laysLegalBoard(4, 9, "B1 G2 Y7 G7 R7 B7 Y7 B9 W W");
		laysLegalBoard(3, 2, "B1 G1 R5 Y5 B9 W G12 R12 Y7 B3");   // four sets of 2
		laysLegalBoard(4, 8, "B6 G6 R9 Y9 B12 W G1 G2 G3 G4");    // three sets of 2 + colour run of 4
	}

	@Test
	public void discardSparesThePlannedMelds() {
		// colour run of 6: the lone red 3 goes, not the blue run (windows are counted per colour)
		deal(4, 5, "B1 B2 B3 B4 B5 R3");
		assertEquals("R3", name(computer.takeNextCard()));
		// three sets of 2 + colour run of 4: the 7s, 9s and 11s are kept for the sets, the green 6 goes
		deal(4, 8, "B1 B2 B3 B4 G7 G7 Y9 Y9 R11 R11 G6");
		assertEquals("G6", name(computer.takeNextCard()));
	}

	private static String name(CardActor card) {
		return card.getValue().name().charAt(0) + "" + (card.getKind().ordinal() + 1);
	}
}
