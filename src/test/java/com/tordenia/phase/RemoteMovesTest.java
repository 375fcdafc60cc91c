package com.tordenia.phase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tordenia.phase.GameConstants.CardColor;
import com.tordenia.phase.GameConstants.CardRank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Moves that come from the other device of an online game ("1~" deck draw, "2~" discard draw, "3~" laid
 * phase, "4~" card on a pile, "5~" discard, "6~" skip): applied in the state that expects them, and
 * otherwise left waiting or ignored. Seat 2 is the other device's player and moves first.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteMovesTest {
	private static String key(CardActor card) {
		return card.toKeyString();
	}

	@Test
	public void aDeckDrawThenADiscardEndTheTurn() throws Exception {
		TableFixture table = TableFixture.online();
		HandArranger other = table.player(1);
		table.run(2);
		// the discard waits until the drawn card has reached the hand
		table.incoming.add("1~");
		CardActor thrown = other.cards.get(0);
		table.incoming.add("5~" + key(thrown));
		table.run(3);
		assertTrue(table.incoming.isEmpty());
		assertEquals(10, other.getHandSize());
		assertSame(thrown, table.session.getPlayedPile().peekTop());
		assertSame(table.player(0), table.session.getCurrentPlayer());
	}

	@Test
	public void aDiscardDrawTakesTheTopOfThePile() throws Exception {
		TableFixture table = TableFixture.online();
		table.run(2);
		CardActor top = table.session.getPlayedPile().peekTop();
		table.incoming.add("2~");
		table.run(2);
		assertTrue(table.player(1).cards.contains(top));
		assertEquals(11, table.player(1).getHandSize());
	}

	@Test
	public void aLaidPhaseAHitAndASkipAreAppliedInTurn() throws Exception {
		TableFixture table = TableFixture.online();
		HandArranger me = table.player(0), other = table.player(1);
		other.cards.clear();
		CardColor[] colors = CardColor.values();
		for (int i = 0; i < 3; i++)
			other.addCard(table.card(colors[i], CardRank.FIVE), false);
		for (int i = 0; i < 4; i++)
			other.addCard(table.card(colors[i], CardRank.SEVEN), false);
		CardActor skip = table.card(CardColor.RED, CardRank.SKIP);
		other.addCard(skip, false);
		table.run(2);
		table.incoming.add("1~");
		StringBuilder phase = new StringBuilder("3~3");
		for (int i = 0; i < 3; i++)
			phase.append("~").append(key(other.cards.get(i)));
		phase.append("~3");
		for (int i = 3; i < 6; i++)
			phase.append("~").append(key(other.cards.get(i)));
		table.incoming.add(phase + "~0~0");
		CardActor hit = other.cards.get(6);
		// the fourth seven goes on the other player's own second set, then the SKIP goes to seat 1
		table.incoming.add("4~" + key(hit) + "~1~2~true");
		table.incoming.add("6~" + key(skip) + "~0");
		table.run(8);

		assertTrue(table.incoming.isEmpty());
		assertTrue(other.isDealing());
		assertEquals(1, other.getHandSize());
		assertSame(other.board.getSlot(1), hit.getSlot());
		assertEquals(4, other.board.getSlot(1).cards.size());
		// seat 1 lost its turn to the skip: the turn is back with seat 2, seat 1 drew nothing
		assertSame(other, table.session.getCurrentPlayer());
		assertEquals(10, me.getHandSize());
	}

	@Test
	public void aMoveOutOfTurnWaitsAndAMalformedOneIsDropped() throws Exception {
		TableFixture table = TableFixture.online();
		HandArranger other = table.player(1);
		table.run(2);
		// waiting for a draw: a discard is not applied and stays first in line
		String discard = "5~" + key(other.cards.get(0));
		table.incoming.add(discard);
		table.run(1);
		assertEquals(discard, table.incoming.peek());
		assertEquals(10, other.getHandSize());

		table = TableFixture.online();
		other = table.player(1);
		table.run(2);
		table.incoming.add("1~");
		// a phase naming a card the player does not hold is taken off the line and lays nothing
		table.incoming.add("3~1~9#9~0~0~0");
		table.run(2);
		assertTrue(table.incoming.isEmpty());
		assertEquals(11, other.getHandSize());
		assertEquals(false, other.isDealing());

		table = TableFixture.online();
		table.run(2);
		table.incoming.add("draw");
		table.run(1);
		assertNotNull(table.incoming.peek());
		assertEquals(10, table.player(1).getHandSize());
	}
}
