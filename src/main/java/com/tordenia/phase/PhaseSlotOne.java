/*
 * One ValuePile given 8 fills slot 1, and slots 2 to 4 are StockPile given 0; me reaches only
 * Board.
 */
package com.tordenia.phase;

public class PhaseSlotOne extends Board {
	
	public PhaseSlotOne (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new ValuePile(host, arranger, 1, 8);
		cardSlot2 = new StockPile(host, arranger, 2, 0);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}
	
}
