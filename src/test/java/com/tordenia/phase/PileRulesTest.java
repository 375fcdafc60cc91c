/*
 * Builds one pile of each kind on a single-player table and checks which cards it accepts. takes
 * asks acceptsTouch at the middle of the square the pile helper lays out, so only the card decides
 * the answer; fits asks findAcceptingPile and passes only when the pile itself is returned. Each
 * test first probes fresh piles through takes, then calls owner.resetBoard() and probes piles
 * holding a meld through fits, where runs may also grow downward and then report isAscending as
 * false.
 */
package com.tordenia.phase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What each kind of pile takes: while its owner builds the phase (a card dropped on the pile), and once
 * the owner's phase is down (a card laid on the completed board). Cards are written "R5" (red five),
 * "G12", "W" (wild), "S" (skip).
 */
@RunWith(RobolectricTestRunner.class)
public class PileRulesTest {
	/**
	 * Rebuilt before each test, so no pile, card or board state carries over between tests.
	 */
	private TableFixture table;
	private HandArranger owner;

	@Before
	public void table() {
		table = TableFixture.single(0, 1, 1);
		owner = table.player(0);
	}

	private CardActor card(String name) {
		return table.card(name);
	}

	/** The pile laid out as a 100-pixel square at the origin, holding the given cards. */
	private CardPile pile(CardPile pile, String... cards) {
		pile.a(0, 0);
		pile.d(100);
		pile.e(100);
		for (String name : cards)
			pile.addCard(card(name), true);
		return pile;
	}

	private boolean takes(CardPile pile, String card) {
		// (50, 50) is the centre of the pile's square, so a refusal comes from the card and not
		// from a point outside the pile.
		return pile.acceptsTouch(50, 50, card(card));
	}

	private boolean fits(CardPile pile, String card) {
		// findAcceptingPile may return another pile or null; only this pile counts as a fit, as
		// the stock test shows with its null.
		return pile.findAcceptingPile(card(card)) == pile;
	}

	private static String[] run(String color, int from, int to) {
		// Both ends are included: run("G", 2, 12) gives the 11 cards G2 to G12, as many as the 11
		// passed when the full runs are built.
		String[] cards = new String[to - from + 1];
		for (int rank = from; rank <= to; rank++)
			cards[rank - from] = color + rank;
		return cards;
	}

	@Test
	public void setTakesOneRankAndWildsNeverASkip() {
		assertTrue(takes(pile(new SetPhase(table.session, owner, 1, 3)), "R5"));
		assertFalse(takes(pile(new SetPhase(table.session, owner, 1, 3)), "S"));
		CardPile five = pile(new SetPhase(table.session, owner, 1, 3), "R5");
		assertTrue(takes(five, "G5"));
		assertTrue(takes(five, "W"));
		assertFalse(takes(five, "R6"));
		// two wilds in a set of three leave room only for the real card
		CardPile wilds = pile(new SetPhase(table.session, owner, 1, 3), "W", "W");
		assertFalse(takes(wilds, "W"));
		assertTrue(takes(wilds, "B7"));

		owner.resetBoard();
		CardPile laid = pile(new SetPhase(table.session, owner, 1, 3), "R5", "G5", "B5");
		assertTrue(fits(laid, "Y5"));
		assertTrue(fits(laid, "W"));
		assertFalse(fits(laid, "R6"));
	}

	@Test
	public void runTakesTheNextRankUpInAnyColour() {
		CardPile three = pile(new SequencePile(table.session, owner, 1, 4), "R3");
		assertTrue(takes(three, "G4"));
		assertTrue(takes(three, "W"));
		assertFalse(takes(three, "R5"));
		assertFalse(takes(three, "R2"));
		assertFalse(takes(three, "S"));
		// A lone twelve is already at the top of 1..12, so not even a wild can follow it upward.
		assertFalse(takes(pile(new SequencePile(table.session, owner, 1, 4), "R12"), "W"));
		// two wilds below a card need two ranks under it
		CardPile wilds = pile(new SequencePile(table.session, owner, 1, 4), "W", "W");
		assertTrue(takes(wilds, "R3"));
		// Two wilds then R3 stand for 1, 2, 3; R2 would need ranks 0 and 1 under it, below the
		// bottom.
		assertFalse(takes(wilds, "R2"));
		// Three wilds alone are refused a fourth wild.
		assertFalse(takes(pile(new SequencePile(table.session, owner, 1, 4), "W", "W", "W"), "W"));

		owner.resetBoard();
		CardPile laid = pile(new SequencePile(table.session, owner, 1, 4), "R3", "G4", "B5");
		assertTrue(fits(laid, "Y6"));
		// Y6 above 3..5 keeps the run ascending; Y2 below then turns isAscending false, and Y8
		// would leave a gap after 6, so it is refused.
		assertTrue(laid.isAscending());
		assertTrue(fits(laid, "Y2"));
		assertFalse(laid.isAscending());
		assertFalse(fits(laid, "Y8"));
		// a run from two to twelve still takes a one, or a wild standing for it, at its bottom
		CardPile full = pile(new SequencePile(table.session, owner, 1, 11), run("G", 2, 12));
		assertTrue(fits(full, "R1"));
		assertTrue(fits(full, "W"));
		assertFalse(full.isAscending());
	}

	@Test
	public void colourRunTakesTheNextRankOfItsColour() {
		CardPile three = pile(new RunPhase(table.session, owner, 1, 5), "R3");
		assertTrue(takes(three, "R4"));
		assertTrue(takes(three, "W"));
		assertFalse(takes(three, "G4"));
		// R5 skips a rank and G4 is the right rank in the wrong colour.
		assertFalse(takes(three, "R5"));
		assertFalse(takes(three, "S"));
		CardPile wilds = pile(new RunPhase(table.session, owner, 1, 5), "W", "W");
		// Two wilds fix no colour yet, so B3 is taken with the wilds as 1 and 2, while B2 would
		// need a rank below one.
		assertTrue(takes(wilds, "B3"));
		assertFalse(takes(wilds, "B2"));

		owner.resetBoard();
		CardPile laid = pile(new RunPhase(table.session, owner, 1, 5), "R3", "R4");
		assertTrue(fits(laid, "R5"));
		// The laid 3-4 run takes R2 below it as well as R5 above it.
		assertTrue(fits(laid, "R2"));
		assertFalse(fits(laid, "G5"));
		assertTrue(fits(laid, "W"));
		CardPile full = pile(new RunPhase(table.session, owner, 1, 11), run("Y", 2, 12));
		assertTrue(fits(full, "Y1"));
		assertTrue(fits(full, "W"));
		// Y2..Y12 can only grow downward, so Y1 or a wild goes at the bottom and the pile reads as
		// not ascending.
		assertFalse(full.isAscending());
	}

	@Test
	public void colourPileTakesOneColour() {
		assertTrue(takes(pile(new ValuePile(table.session, owner, 1, 4)), "R5"));
		assertFalse(takes(pile(new ValuePile(table.session, owner, 1, 4)), "S"));
		CardPile red = pile(new ValuePile(table.session, owner, 1, 4), "R5");
		assertTrue(takes(red, "R9"));
		assertTrue(takes(red, "W"));
		assertFalse(takes(red, "G5"));
		CardPile wilds = pile(new ValuePile(table.session, owner, 1, 4), "W", "W", "W");
		// Three wilds in a four-card pile leave the last place for a real card of any colour,
		// never a fourth wild.
		assertFalse(takes(wilds, "W"));
		assertTrue(takes(wilds, "G2"));

		owner.resetBoard();
		CardPile laid = pile(new ValuePile(table.session, owner, 1, 4), "R5", "R9");
		assertTrue(fits(laid, "R1"));
		assertTrue(fits(laid, "W"));
		assertFalse(fits(laid, "G5"));
	}

	@Test
	public void evenOddPileTakesOneParity() {
		assertTrue(takes(pile(new ColorPile(table.session, owner, 1, 4)), "W"));
		assertFalse(takes(pile(new ColorPile(table.session, owner, 1, 4)), "S"));
		CardPile five = pile(new ColorPile(table.session, owner, 1, 4), "R5");
		assertTrue(takes(five, "G7"));
		assertTrue(takes(five, "W"));
		// Parity follows the rank: 5 and 7 share it, 6 does not, whatever the colour.
		assertFalse(takes(five, "G6"));

		owner.resetBoard();
		CardPile laid = pile(new ColorPile(table.session, owner, 1, 4), "R5", "B1");
		assertTrue(fits(laid, "Y9"));
		// R5 and B1 are both odd, so Y9 fits and Y10 does not.
		assertFalse(fits(laid, "Y10"));
	}

	@Test
	public void evenOddColourPileTakesOneParityOfOneColour() {
		assertTrue(takes(pile(new MixedPile(table.session, owner, 1, 4)), "G2"));
		assertFalse(takes(pile(new MixedPile(table.session, owner, 1, 4)), "S"));
		CardPile five = pile(new MixedPile(table.session, owner, 1, 4), "R5");
		assertTrue(takes(five, "R7"));
		assertTrue(takes(five, "W"));
		assertFalse(takes(five, "G7"));
		assertFalse(takes(five, "R6"));

		owner.resetBoard();
		CardPile laid = pile(new MixedPile(table.session, owner, 1, 4), "R5", "R1");
		// R5 and R1 fix red and odd: R11 fits, while B11 fails on colour alone.
		assertTrue(fits(laid, "R11"));
		assertFalse(fits(laid, "B11"));
	}

	@Test
	public void stockTakesNothingAndIsAlwaysFull() {
		// Even while empty the stock refuses every card by touch, reports itself full, and offers
		// no accepting pile once the board is reset.
		CardPile stock = pile(new StockPile(table.session, owner, 3, 0));
		assertFalse(takes(stock, "R5"));
		assertFalse(takes(stock, "W"));
		assertTrue(stock.isFull());
		owner.resetBoard();
		assertNull(stock.findAcceptingPile(card("W")));
	}
}
