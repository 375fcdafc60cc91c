/*
 * One ColorPile given 9 fills slot 1, and slots 2 to 4 are StockPile given 0, set after super
 * returns.
 */
package com.tordenia.phase;

public class PhaseSlotSeventeen extends Board {
	
	public PhaseSlotSeventeen (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new ColorPile(host, arranger, 1, 9);
		cardSlot2 = new StockPile(host, arranger, 2, 0);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}
}
