/*
 * Builds one player's Board with slots 1 and 2 as SetPhase piles given 3 and slots 3 and 4
 * StockPiles given 0.
 */
package com.tordenia.phase;

public class TwoSetsOfThreePhase extends Board {
	
	public TwoSetsOfThreePhase(MatchSession viewport, HandArranger handArranger,
			int playerNo) {
		super(viewport, handArranger, playerNo);
		
		cardSlot1 = new SetPhase(viewport, handArranger, 1, 3);
		cardSlot2 = new SetPhase(viewport, handArranger, 2, 3);
		cardSlot3 = new StockPile(viewport, handArranger, 3, 0);
		cardSlot4 = new StockPile(viewport, handArranger, 4, 0);
	}
}
