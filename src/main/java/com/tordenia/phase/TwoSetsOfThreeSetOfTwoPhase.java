/*
 * Builds one player's Board with slots 1 and 2 as SetPhase piles given 3, slot 3 a SetPhase given
 * 2, and slot 4 a StockPile.
 */
package com.tordenia.phase;

public class TwoSetsOfThreeSetOfTwoPhase extends Board {
	
	public TwoSetsOfThreeSetOfTwoPhase(MatchSession viewport, HandArranger handArranger,
			int playerNo) {
		super(viewport, handArranger, playerNo);
		
		cardSlot1 = new SetPhase(viewport, handArranger, 1, 3);
		cardSlot2 = new SetPhase(viewport, handArranger, 2, 3);
		cardSlot3 = new SetPhase(viewport, handArranger, 3, 2);
		cardSlot4 = new StockPile(viewport, handArranger, 4, 0);
	}
}
