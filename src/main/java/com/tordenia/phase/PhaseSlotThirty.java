/*
 * Two SetPhase slots are given 5 and 2, with StockPile given 0 in slots 3 and 4; me reaches only
 * Board.
 */
package com.tordenia.phase;

public class PhaseSlotThirty extends Board {
	
	public PhaseSlotThirty (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new SetPhase(host, arranger, 1, 5);
		cardSlot2 = new SetPhase(host, arranger, 2, 2);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}

}
