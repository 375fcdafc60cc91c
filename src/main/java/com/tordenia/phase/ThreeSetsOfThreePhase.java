/*
 * Builds one player's Board with slots 1 to 3 as SetPhase piles given 3 and slot 4 a StockPile
 * given 0.
 */
package com.tordenia.phase;

public class ThreeSetsOfThreePhase extends Board {
	
	public ThreeSetsOfThreePhase(MatchSession viewport, HandArranger handArranger,
			int playerNo) {
		super(viewport, handArranger, playerNo);
		
		cardSlot1 = new SetPhase(viewport, handArranger, 1, 3);
		cardSlot2 = new SetPhase(viewport, handArranger, 2, 3);
		cardSlot3 = new SetPhase(viewport, handArranger, 3, 3);
		cardSlot4 = new StockPile(viewport, handArranger, 4, 0);
	}
}
