/*
 * Checks the card count across the two dealt hands and the deck, and that the opening discard is
 * not a SKIP, both with a planted card and with an online seed whose deal puts one on top.
 */
package com.tordenia.phase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.tordenia.phase.GameConstants.CardColor;
import com.tordenia.phase.GameConstants.CardRank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/** The deck and the opening discard. */
@RunWith(RobolectricTestRunner.class)
public class DeckTest {
	@Test
	public void theDeckHolds108CardsTwoOfEachNumberAndWildAndOneSkipPerColour() {
		TableFixture table = TableFixture.single(0, 1, 1);
		CardPileActor deck = table.session.getDeck();
		HashMap<String, Integer> counts = new HashMap<>();
		for (int i = 0; i < 2; i++)
			for (CardActor card : table.player(i).cards)
				counts.merge(card.getValue() + " " + card.getKind(), 1, Integer::sum);
		// peekCard on an empty deck throws IndexOutOfBoundsException, which ends the loop; each
		// drawn card joins the same count as the hand cards.
		while (true) {
			try {
				deck.peekCard();
			} catch (IndexOutOfBoundsException empty) {
				break;
			}
			CardActor card = deck.drawCard();
			counts.merge(card.getValue() + " " + card.getKind(), 1, Integer::sum);
		}
		int total = 0;
		for (CardColor color : CardColor.values())
			for (CardRank rank : CardRank.values()) {
				// Keys are built as value plus kind, so the test relies on getValue printing like
				// the CardColor constant; a pair missing from the map counts as 0 and fails.
				int count = counts.getOrDefault(color + " " + rank, 0);
				assertEquals(color + " " + rank, rank == CardRank.SKIP ? 1 : 2, count);
				total += count;
			}
		assertEquals(108, total);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theOpeningDiscardIsNeverASkip() throws Exception {
		TableFixture table = TableFixture.single(0, 1, 1);
		// The deck's card list is private, so reflection reaches it to add a card before start
		// runs.
		Field cards = CardPileActor.class.getDeclaredField("cards");
		cards.setAccessible(true);
		((ArrayList<CardActor>) cards.get(table.session.getDeck())).add(table.card("S"));
		table.session.start();
		assertNotEquals(CardRank.SKIP, table.session.getPlayedPile().peekTop().getKind());
	}

	@Test
	public void anOnlineDealThatLeavesASkipOnTopStillOpensWithAnotherCard() throws Exception {
		// with four players, this shared seed's deal leaves a SKIP on top of the deck
		TableFixture table = TableFixture.online(466142034151865313L, "A", "B", "C", "D");
		// the start runs on a thread of its own, so that a reshuffle that never ends fails the test
		Thread start = new Thread(table.session::start);
		// As a daemon, a thread stuck in start does not keep the test JVM alive after join gives
		// up at 20 seconds.
		start.setDaemon(true);
		start.start();
		start.join(20000);
		assertFalse("the reshuffle never ends", start.isAlive());
		assertNotEquals(CardRank.SKIP, table.session.getPlayedPile().peekTop().getKind());
	}
}
