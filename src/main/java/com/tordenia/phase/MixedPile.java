/*
 * Pile type 6 that accepts a card only when it has the same value as the first non-wild card and
 * the same kind ordinal parity, with wild cards filling in and skip cards refused. The rule
 * appears in three places: acceptsTouch after the base position test, onCardAdded to light the
 * pile or both ends while dealing, and findAcceptingPile for automatic placement during dealing. A
 * rule change has to be made in all three.
 */
package com.tordenia.phase;

import com.tordenia.phase.GameConstants.CardRank;

public class MixedPile extends CardPile
{
	public MixedPile(MatchSession game, HandArranger rules, int index, int capacity)
	{
		super(game, rules, index, capacity);
		pileType = 6;
	}
	
	@Override
	public boolean acceptsTouch(float x, float y, CardActor cardActor)
	{
		if(super.acceptsTouch(x, y, cardActor) && cardActor.getKind() != CardRank.SKIP)
		{
			if(cards.size() == 0)
				return true;
			
			// Wilds are taken early while at least two slots remain; past that they still fit
			// beside a non-wild card, but an all-wild pile refuses them.
			if(cardActor.getKind() == CardRank.WILD && cards.size() < capacity - 1)
				return true;
			
			CardActor otherCardActor = null;
			
			// Search for the non-wild card to check against
			for(int i = 0; i < cards.size(); i++)
			{
				if(cards.get(i).getKind() != CardRank.WILD)
				{
					otherCardActor = cards.get(i);
					break;
				}
			}
			
			// All wild cards
			if(otherCardActor == null)
			{
				if(cardActor.getKind() != CardRank.WILD)
					return true;
				return false;
			}
			
			// Both tests must hold: equal values with ordinals 3 and 5 fit, while the same values
			// with ordinals 3 and 4 do not.
			if(cardActor.getKind() == CardRank.WILD || (otherCardActor.getValue() == cardActor.getValue() && otherCardActor.getKind().ordinal() % 2 == cardActor.getKind().ordinal() % 2))
				return true;
		}
		return false;
	}
	
	@Override
	public void onCardAdded(CardActor cardActor)
	{	
		if(cardActor.getKind() == CardRank.SKIP)
			return;
		
		// Empty piles and wilds with room light the whole pile even during dealing.
		if(cards.size() == 0)
		{
			setHighlighted(true);
			return;
		}
		
		if(cardActor.getKind() == CardRank.WILD && cards.size() < capacity - 1)
		{
			setHighlighted(true);
			return;
		}
		
		CardActor otherCardActor = null;
		
		// Search for the non-wild card to check against
		for(int i = 0; i < cards.size(); i++)
		{
			if(cards.get(i).getKind() != CardRank.WILD)
			{
				otherCardActor = cards.get(i);
				break;
			}
		}
		
		// All wild cards
		if(otherCardActor == null)
		{
			if(cardActor.getKind() != CardRank.WILD)
			{
				if(rules.isDealing() == false)
					setHighlighted(true);
				else
					arrangeCards(true, true);
			}
			return;
		}
		
		if(cardActor.getKind() == CardRank.WILD || (otherCardActor.getValue() == cardActor.getValue() && otherCardActor.getKind().ordinal() % 2 == cardActor.getKind().ordinal() % 2))
		{
			if(rules.isDealing() == false)
				setHighlighted(true);
			else
				arrangeCards(true, true);
		}
	}
	
	@Override
	public boolean isMixedPile()
	{
		return true;
	}

	@Override
	public CardPile findAcceptingPile(CardActor cardActor)
	{
		if(rules.isDealing())
		{
			if(cardActor.getKind() == CardRank.WILD)
			{
				ascending = true;
				return this;
			}
				
			// Checks each non-wild card and returns this pile on the first one matching both value
			// and parity; an empty pile yields null for a non-wild card.
			for(CardActor otherCardActor : cards)
			{
				if(otherCardActor.getKind() != CardRank.WILD)
				{
					if(otherCardActor.getValue() == cardActor.getValue() && (otherCardActor.getKind().ordinal() % 2 == cardActor.getKind().ordinal() % 2))
					{
						ascending = true;
						return this;
					}
				}
			}
		}
		return null;
	}
}
