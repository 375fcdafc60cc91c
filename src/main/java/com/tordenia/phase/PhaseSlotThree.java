/*
 * Slot 1 gets SetPhase given 4 and slot 2 SequencePile given 4, with StockPile given 0 in slots 3
 * and 4; same as PhaseSlotEleven.
 */
package com.tordenia.phase;

public class PhaseSlotThree extends Board {

	public PhaseSlotThree (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new SetPhase(host, arranger, 1, 4);
		cardSlot2 = new SequencePile(host, arranger, 2, 4);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}

}
