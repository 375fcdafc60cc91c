/*
 * Three SetPhase slots given 2 are followed by a RunPhase given 4 in slot 4, leaving no StockPile
 * in this layout.
 */
package com.tordenia.phase;

public class PhaseSlotTwentyThree extends Board {
	
	public PhaseSlotTwentyThree (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new SetPhase(host, arranger, 1, 2);
		cardSlot2 = new SetPhase(host, arranger, 2, 2);
		cardSlot3 = new SetPhase(host, arranger, 3, 2);
		cardSlot4 = new RunPhase(host, arranger, 4, 4);
	}
}
