/*
 * Two ValuePiles fill slots 1 and 2, given 5 and 4, with StockPile given 0 in slots 3 and 4.
 */
package com.tordenia.phase;

public class PhaseSlotSeven extends Board {
	
	public PhaseSlotSeven (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new ValuePile(host, arranger, 1, 5);
		cardSlot2 = new ValuePile(host, arranger, 2, 4);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}

}
