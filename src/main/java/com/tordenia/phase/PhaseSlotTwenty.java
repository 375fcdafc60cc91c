/*
 * One RunPhase given 6 fills slot 1, and slots 2 to 4 are StockPile given 0, set after super
 * returns.
 */
package com.tordenia.phase;

public class PhaseSlotTwenty extends Board {
	
	public PhaseSlotTwenty (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new RunPhase(host, arranger, 1, 6);
		cardSlot2 = new StockPile(host, arranger, 2, 0);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}

}
