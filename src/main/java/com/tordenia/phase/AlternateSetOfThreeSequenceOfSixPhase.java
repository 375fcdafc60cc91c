/*
 * Builds one player's Board with slot 1 a SetPhase given 3, slot 2 a SequencePile given 6, and
 * slots 3 and 4 StockPiles given 0.
 */
package com.tordenia.phase;

public class AlternateSetOfThreeSequenceOfSixPhase extends Board {
	
	public AlternateSetOfThreeSequenceOfSixPhase(MatchSession viewport, HandArranger handArranger,
			int playerNo) {
		super(viewport, handArranger, playerNo);
		
		cardSlot1 = new SetPhase(viewport, handArranger, 1, 3);
		cardSlot2 = new SequencePile(viewport, handArranger, 2, 6);
		cardSlot3 = new StockPile(viewport, handArranger, 3, 0);
		cardSlot4 = new StockPile(viewport, handArranger, 4, 0);
	}
}
