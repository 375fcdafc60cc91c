package com.tordenia.phase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
