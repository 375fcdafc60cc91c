package com.tordenia.phase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordenia.phase.GameConstants.CardColor;
import com.tordenia.phase.GameConstants.CardRank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The end of a round: penalty points for the cards left in hand, the phase each player goes on to, and
 * the winner once someone has laid phase 10.
 */
@RunWith(RobolectricTestRunner.class)
public class PenaltyTest {
	@Test
	public void cardsLeftInHandAddTheirPenaltyAndALaidPhaseMovesOn() {
		TableFixture table = TableFixture.single(0, 1, 1);
		table.session.start();
		HandArranger out = table.player(0), left = table.player(1);
		out.cards.clear();
		out.resetBoard();
		left.cards.clear();
		// 1-9: 5 points, 10-12: 10, SKIP: 15, WILD: 25
		for (CardRank rank : new CardRank[] { CardRank.ONE, CardRank.NINE, CardRank.TEN, CardRank.TWELVE,
				CardRank.SKIP, CardRank.WILD })
			left.cards.add(table.card(CardColor.BLUE, rank));

		table.session.showSelected();
		table.session.getScorer().populate();

		// seat 2 started the round with 10
		assertEquals(Arrays.asList(0, 80), table.savedScores);
		assertEquals(Arrays.asList(2, 1), table.savedPhases);
	}

	@Test
	public void theGameGoesToTheLowestScoreOnPhaseTenNotToWhoeverWentOut() {
		TableFixture table = TableFixture.single(0, 9, 10);
		table.session.start();
		table.current(0);
		HandArranger me = table.player(0), winner = table.player(1);
		// seat 1 goes out without its phase; seat 2 has laid phase 10 and holds one card
		me.cards.clear();
		winner.cards.clear();
		winner.cards.add(table.card(CardColor.RED, CardRank.TWO));
		winner.resetBoard();

		table.session.showSelected();
		table.session.getScorer().populate();

		assertTrue(table.savedOver);
		assertFalse(table.savedWon);
		assertEquals(Arrays.asList(0, 15), table.savedScores);
	}
}
