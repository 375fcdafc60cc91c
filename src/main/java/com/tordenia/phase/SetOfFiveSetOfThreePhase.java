/*
 * Builds one player's Board with slot 1 a SetPhase given 5, slot 2 a SetPhase given 3, and
 * StockPiles given 0 after.
 */
package com.tordenia.phase;

public class SetOfFiveSetOfThreePhase extends Board {
	
	public SetOfFiveSetOfThreePhase(MatchSession viewport, HandArranger handArranger,
			int playerNo) {
		super(viewport, handArranger, playerNo);
		
		cardSlot1 = new SetPhase(viewport, handArranger, 1, 5);
		cardSlot2 = new SetPhase(viewport, handArranger, 2, 3);
		cardSlot3 = new StockPile(viewport, handArranger, 3, 0);
		cardSlot4 = new StockPile(viewport, handArranger, 4, 0);
	}
}
