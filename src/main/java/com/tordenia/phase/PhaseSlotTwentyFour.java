/*
 * Three slots get pieces given 3: two SetPhase and a SequencePile. Only slot 4 is a StockPile
 * given 0.
 */
package com.tordenia.phase;

public class PhaseSlotTwentyFour extends Board {
	
	public PhaseSlotTwentyFour (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new SetPhase(host, arranger, 1, 3);
		cardSlot2 = new SetPhase(host, arranger, 2, 3);
		cardSlot3 = new SequencePile(host, arranger, 3, 3);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}

}
