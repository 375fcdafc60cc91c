/*
 * Builds one player's Board whose four slots, numbered 1 to 4, are all SetPhase piles given 2,
 * assigned after Board's constructor runs.
 */
package com.tordenia.phase;

public class FourSetsOfTwoPhase extends Board {
	
	public FourSetsOfTwoPhase(MatchSession viewport, HandArranger handArranger,
			int playerNo) {
		super(viewport, handArranger, playerNo);
		
		cardSlot1 = new SetPhase(viewport, handArranger, 1, 2);
		cardSlot2 = new SetPhase(viewport, handArranger, 2, 2);
		cardSlot3 = new SetPhase(viewport, handArranger, 3, 2);
		cardSlot4 = new SetPhase(viewport, handArranger, 4, 2);
	}
}
