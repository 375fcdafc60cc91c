/*
 * Slot 1 gets SetPhase given 4 and slot 2 SequencePile given 6, with StockPile given 0 in slots 3
 * and 4.
 */
package com.tordenia.phase;

public class PhaseSlotThirteen extends Board {
	
	public PhaseSlotThirteen (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new SetPhase(host, arranger, 1, 4);
		cardSlot2 = new SequencePile(host, arranger, 2, 6);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}
}
