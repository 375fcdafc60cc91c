/*
 * Both SetPhase slots are given 4, with StockPile given 0 in slots 3 and 4; me reaches only Board.
 */
package com.tordenia.phase;

public class PhaseSlotTwentyEight extends Board {
	
	public PhaseSlotTwentyEight (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new SetPhase(host, arranger, 1, 4);
		cardSlot2 = new SetPhase(host, arranger, 2, 4);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}

}
