/*
 * Builds one player's Board with slots 1 and 2 as SequencePiles given 4 and slots 3 and 4 as
 * StockPiles given 0.
 */
package com.tordenia.phase;

public class AlternateTwoSequencesOfFourPhase extends Board {
	
	public AlternateTwoSequencesOfFourPhase(MatchSession viewport, HandArranger handArranger,
			int playerNo) {
		super(viewport, handArranger, playerNo);
		
		cardSlot1 = new SequencePile(viewport, handArranger, 1, 4);
		cardSlot2 = new SequencePile(viewport, handArranger, 2, 4);
		cardSlot3 = new StockPile(viewport, handArranger, 3, 0);
		cardSlot4 = new StockPile(viewport, handArranger, 4, 0);
	}
}
