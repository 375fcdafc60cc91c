package com.tordenia.phase;

/**
 * The me value goes only to Board; none of the slot constructors receive it.
 */
public class PhaseSlotEighteen extends Board {
	
	public PhaseSlotEighteen (MatchSession host, HandArranger arranger, int me) {
		super(host, arranger, me);
		
		cardSlot1 = new MixedPile(host, arranger, 1, 5);
		cardSlot2 = new StockPile(host, arranger, 2, 0);
		cardSlot3 = new StockPile(host, arranger, 3, 0);
		cardSlot4 = new StockPile(host, arranger, 4, 0);
	}
}
