/*
 * Two ColorPiles fill slots 1 and 2, given 4 and 3, with StockPile given 0 in slots 3 and 4.
 */
package com.tordenia.phase;

public class PhaseSlotTwentyOne extends Board {
	
	public PhaseSlotTwentyOne (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new ColorPile(host, arranger, 1, 4);
		cardSlot2 = new ColorPile(host, arranger, 2, 3);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}

}
