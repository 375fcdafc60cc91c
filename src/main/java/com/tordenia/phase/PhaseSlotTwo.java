/*
 * Slot 1 gets SetPhase given 5 and slot 2 ValuePile given 4, with StockPile given 0 in slots 3 and
 * 4.
 */
package com.tordenia.phase;

public class PhaseSlotTwo extends Board {
	
	public PhaseSlotTwo (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new SetPhase(host, arranger, 1, 5);
		cardSlot2 = new ValuePile(host, arranger, 2, 4);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}
}
