/*
 * Builds one player's Board with slot 1 a ValuePile given 8 and slots 2 to 4 StockPiles given 0.
 */
package com.tordenia.phase;

public class ValuesOfEightPhase extends Board {
	
	public ValuesOfEightPhase(MatchSession viewport, HandArranger handArranger,
			int playerNo) {
		super(viewport, handArranger, playerNo);
		
		cardSlot1 = new ValuePile(viewport, handArranger, 1, 8);
		cardSlot2 = new StockPile(viewport, handArranger, 2, 0);
		cardSlot3 = new StockPile(viewport, handArranger, 3, 0);
		cardSlot4 = new StockPile(viewport, handArranger, 4, 0);
	}
}
