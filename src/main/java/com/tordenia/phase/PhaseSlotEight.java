/*
 * Board whose slots 1 and 2 are SetPhase given 3 and slots 3 and 4 StockPile given 0, all assigned
 * after Board's constructor returns.
 */
package com.tordenia.phase;

public class PhaseSlotEight extends Board {

	public PhaseSlotEight (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new SetPhase(host, arranger, 1, 3);
		cardSlot2 = new SetPhase(host, arranger, 2, 3);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}

}
