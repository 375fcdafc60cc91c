/*
 * One SequencePile given 8 fills slot 1, and slots 2 to 4 are StockPile given 0; same layout as
 * PhaseSlotNine.
 */
package com.tordenia.phase;

public class PhaseSlotTwentyFive extends Board {
	
	public PhaseSlotTwentyFive (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new SequencePile(host, arranger, 1, 8);
		cardSlot2 = new StockPile(host, arranger, 2, 0);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}
}
