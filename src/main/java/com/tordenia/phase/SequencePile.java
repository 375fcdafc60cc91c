/*
 * Pile type 2 holding a run of consecutive kind ordinals, in which wild cards stand in for missing
 * ranks and skip cards are refused. Each method scans from the end for the last non-wild card,
 * counting steps back. From that card, the next rank going up is its ordinal plus the count, and
 * the rank before the first card is its ordinal minus (size - count + 1). While dealing,
 * ascending, set by the marker touched or by findAcceptingPile, decides which end acceptsTouch
 * checks; outside dealing only upward building is allowed.
 */
package com.tordenia.phase;

import com.tordenia.phase.GameConstants.CardRank;

public class SequencePile extends CardPile
{
	public SequencePile(MatchSession game, HandArranger rules, int index, int capacity)
	{
		super(game, rules, index, capacity);
		pileType = 2;
	}
	
	@Override
	public boolean acceptsTouch(float x, float y, CardActor cardActor)
	{
		if(super.acceptsTouch(x, y, cardActor) && cardActor.getKind() != CardRank.SKIP)
		{
			CardActor otherCardActor = null;
			
			// Counts from 1 at the last card, so after the loop it equals size minus the found
			// card's index, or the full size when every card is wild. Example: ordinals [4, wild,
			// wild] give a count of 3, next up 4 + 3 = 7 and next down 4 - (3 - 3 + 1) = 3.
			int displacementAccum = 0;
			
			// Search for the non-wild card to check against
			for(int i = cards.size() - 1; i >= 0; i--)
			{
				displacementAccum++;
				if(cards.get(i).getKind() != CardRank.WILD)
				{
					otherCardActor = cards.get(i);
					break;
				}
			}
			
			if(otherCardActor == null)
			{
				// All-wild pile: a wild fits while two slots remain.
				if(cardActor.getKind() == CardRank.WILD)
				{
					if(cards.size() < capacity - 1)
						return true;
					return false;
				}
				
				if(rules.isDealing())
				{
					// The existing wilds need real ranks to stand for: ascending needs ordinal >=
					// count so they fit below the card, descending needs ordinal < 12 - count so
					// they fit above it. With two wilds, ordinal 1 fails ascending; an empty pile
					// accepts any rank going up.
					if((ascending && cardActor.getKind().ordinal() >= displacementAccum)
							|| (!ascending && cardActor.getKind().ordinal() < 12 - displacementAccum))
					{
						return true;
					}
					return false;
				}
				
				if(cardActor.getKind().ordinal() >= displacementAccum)
					return true;
				return false;
			}
			
			if(rules.isDealing())
			{			
				if(cardActor.getKind() == CardRank.WILD)
				{
					// A wild standing for the next rank must stay below 12 going up, or at 0 or
					// above going down.
					if((ascending && otherCardActor.getKind().ordinal() + displacementAccum < 12)
							|| (!ascending && otherCardActor.getKind().ordinal() - (cards.size() - displacementAccum + 1) >= 0))
					{
						return true;
					}
					return false;
				}
				else if((ascending && cardActor.getKind().ordinal() == otherCardActor.getKind().ordinal() + displacementAccum)
						|| (!ascending && cardActor.getKind().ordinal() == otherCardActor.getKind().ordinal() - (cards.size() - displacementAccum + 1)))
				{
					return true;
				}
				
				return false;
			}
			
			if(cardActor.getKind() == CardRank.WILD)
			{
				if(otherCardActor.getKind().ordinal() + displacementAccum < 12)
					return true;
				return false;
			}
			else if(cardActor.getKind().ordinal() == otherCardActor.getKind().ordinal() + displacementAccum)
			{
				return true;
			}
			
			return false;
		}
		
		return false;
	}
	
	@Override
	public void onCardAdded(CardActor cardActor)
	{		
		if(cardActor.getKind() == CardRank.SKIP)
			return;
		
		CardActor otherCard = null;
		
		int displacementAccum = 0;
		
		// Search for the non-wild card to check against
		for(int i = cards.size() - 1; i >= 0; i--)
		{
			displacementAccum++;
			if(cards.get(i).getKind() != CardRank.WILD)
			{
				otherCard = cards.get(i);
				break;
			}
		}
		
		if(otherCard == null)
		{
			if(cardActor.getKind() == CardRank.WILD)
			{
				if(cards.size() < capacity - 1)
					setHighlighted(true);
			}
			else if(rules.isDealing())
			{
				// Same split as acceptsTouch: a rank that can sit above the wilds opens the right
				// end, and otherwise one that fits below them opens the left.
				if(cardActor.getKind().ordinal() >= displacementAccum)
					arrangeCards(false, true);
				else if(cardActor.getKind().ordinal() < 12 - displacementAccum)
					arrangeCards(true, false);
			}
			else if(cardActor.getKind().ordinal() >= displacementAccum)
				setHighlighted(true);
			
			return;
		}
		
		// While dealing, the new card opens the matching end: a rank going up opens the right end,
		// going down the left, and a wild opens whichever ends still have a rank to stand for.
		if(rules.isDealing())
		{
			if(cardActor.getKind() == CardRank.WILD)
			{
				arrangeCards(
						otherCard.getKind().ordinal() - (cards.size() - displacementAccum + 1) >= 0,
						otherCard.getKind().ordinal() + displacementAccum < 12);
			}
			else if(cardActor.getKind().ordinal() == otherCard.getKind().ordinal() + displacementAccum) // Going up
				arrangeCards(false, true);
			else if(cardActor.getKind().ordinal() == otherCard.getKind().ordinal() - (cards.size() - displacementAccum + 1)) // Going down
				arrangeCards(true, false);
		}
		else
		{
			// Outside dealing only upward matches light the pile, matching the ascending-only
			// check in acceptsTouch.
			if(cardActor.getKind() == CardRank.WILD)
			{
				if(otherCard.getKind().ordinal() + displacementAccum < 12)
					setHighlighted(true);
			}
			else if(cardActor.getKind().ordinal() == otherCard.getKind().ordinal() + displacementAccum) // Going up
				setHighlighted(true);
		}
	}
	
	@Override
	public CardPile findAcceptingPile(CardActor cardActor)
	{
		if(rules.isDealing())
		{
			CardActor otherCard = null;
			int offsetValue = 0;
			
			for(int i = cards.size() - 1; i >= 0; i--)
			{
				offsetValue++;
				if(cards.get(i).getKind() != CardRank.WILD)
				{
					otherCard = cards.get(i);
					break;
				}
			}
			
			// otherCard is read without a null check, so this relies on the pile holding a
			// non-wild card. Up is tried before down, so a wild that fits either way is placed
			// ascending.
			if(cardActor.getKind() == CardRank.WILD)
			{
				if((otherCard.getKind().ordinal() + offsetValue) < 12)
				{
					ascending = true;
					return this;
				}
				else if(otherCard.getKind().ordinal() - (cards.size() - offsetValue + 1) >= 0)
				{
					ascending = false;
					return this;
				}
			}
			else if(cardActor.getKind().ordinal() == otherCard.getKind().ordinal() + offsetValue)
			{
				ascending = true;
				return this;
			}
			else if(cardActor.getKind().ordinal() == otherCard.getKind().ordinal() - ((cards.size() - offsetValue) + 1))
			{
				ascending = false;
				return this;
			}
		}

		return null;
	}
	
	@Override
	public boolean isSequence()
	{
		return true;
	}
}
