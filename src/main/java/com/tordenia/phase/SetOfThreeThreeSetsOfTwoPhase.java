/*
 * Builds one player's Board using all four slots as SetPhase piles: slot 1 given 3, and slots 2, 3
 * and 4 given 2.
 */
package com.tordenia.phase;

public class SetOfThreeThreeSetsOfTwoPhase extends Board {
	
	public SetOfThreeThreeSetsOfTwoPhase(MatchSession viewport, HandArranger handArranger,
			int playerNo) {
		super(viewport, handArranger, playerNo);
		
		cardSlot1 = new SetPhase(viewport, handArranger, 1, 3);
		cardSlot2 = new SetPhase(viewport, handArranger, 2, 2);
		cardSlot3 = new SetPhase(viewport, handArranger, 3, 2);
		cardSlot4 = new SetPhase(viewport, handArranger, 4, 2);
	}
}
