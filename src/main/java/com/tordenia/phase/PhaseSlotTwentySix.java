/*
 * Slots 1 and 2 get SetPhase given 4 and 3, and slot 3 a SequencePile given 3; only slot 4 is a
 * StockPile.
 */
package com.tordenia.phase;

public class PhaseSlotTwentySix extends Board {
	
	public PhaseSlotTwentySix (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new SetPhase(host, arranger, 1, 4);
		cardSlot2 = new SetPhase(host, arranger, 2, 3);
		cardSlot3 = new SequencePile(host, arranger, 3, 3);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}
}
