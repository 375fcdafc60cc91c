/*
 * Builds one player's Board with slot 1 a SequencePile given 4, slot 2 a ValuePile given 4, and
 * slots 3 and 4 StockPiles given 0.
 */
package com.tordenia.phase;

public class SequenceOfFourValuesOfFourPhase extends Board {
	
	public SequenceOfFourValuesOfFourPhase(MatchSession viewport, HandArranger handArranger,
			int playerNo) {
		super(viewport, handArranger, playerNo);
		
		cardSlot1 = new SequencePile(viewport, handArranger, 1, 4);
		cardSlot2 = new ValuePile(viewport, handArranger, 2, 4);
		cardSlot3 = new StockPile(viewport, handArranger, 3, 0);
		cardSlot4 = new StockPile(viewport, handArranger, 4, 0);
	}
}
