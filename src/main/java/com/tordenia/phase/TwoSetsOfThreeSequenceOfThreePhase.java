/*
 * Builds one player's Board with slots 1 and 2 as SetPhase piles given 3, slot 3 a SequencePile
 * given 3, and slot 4 a StockPile.
 */
package com.tordenia.phase;

public class TwoSetsOfThreeSequenceOfThreePhase extends Board {
	
	public TwoSetsOfThreeSequenceOfThreePhase(MatchSession viewport, HandArranger handArranger,
			int playerNo) {
		super(viewport, handArranger, playerNo);
		
		cardSlot1 = new SetPhase(viewport, handArranger, 1, 3);
		cardSlot2 = new SetPhase(viewport, handArranger, 2, 3);
		cardSlot3 = new SequencePile(viewport, handArranger, 3, 3);
		cardSlot4 = new StockPile(viewport, handArranger, 4, 0);
	}
}
