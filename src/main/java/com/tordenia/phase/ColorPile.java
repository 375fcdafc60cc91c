/*
 * Pile type 5 whose cards must share the parity of their kind ordinal with the first non-wild
 * card, with wild cards filling in and skip cards refused. acceptsTouch adds these rules to the
 * base position test. onCardAdded applies the same rules to light the whole pile, or both ends
 * through arrangeCards while dealing, and findAcceptingPile picks this pile automatically during
 * dealing.
 */
package com.tordenia.phase;

import com.tordenia.phase.GameConstants.CardRank;

public class ColorPile extends CardPile
{
	public ColorPile(MatchSession game, HandArranger rules, int index, int capacity)
	{
		super(game, rules, index, capacity);
		pileType = 5;
	}
	
	@Override
	public boolean acceptsTouch(float x, float y, CardActor cardActor)
	{
		if(super.acceptsTouch(x, y, cardActor) && cardActor.getKind() != CardRank.SKIP)
		{
			if(cards.size() == 0)
				return true;
			
			// A wild is taken early while at least two slots remain (capacity 4 with two cards: 2
			// < 3); past that it still passes below beside a non-wild card, but an all-wild pile
			// refuses it.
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
			
			// Parity match: ordinals 2 and 6 fit together, while 3 and 6 do not.
			if(cardActor.getKind() == CardRank.WILD || otherCardActor.getKind().ordinal() % 2 == cardActor.getKind().ordinal() % 2)
				return true;
		}
		return false;
	}
	
	@Override
	public void onCardAdded(CardActor cardActor)
	{		
		if(cardActor.getKind() == CardRank.SKIP)
			return;
		
		// An empty pile and a wild with room light the whole pile even while dealing, unlike the
		// later branches, which open both ends instead.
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
		
		if(cardActor.getKind() == CardRank.WILD || otherCardActor.getKind().ordinal() % 2 == cardActor.getKind().ordinal() % 2)
		{
			if(rules.isDealing() == false)
				setHighlighted(true);
			else
				arrangeCards(true, true);
		}
	}
	
	@Override
	public boolean isColorPile()
	{
		return true;
	}
	
	@Override
	public CardPile findAcceptingPile(CardActor cardActor)
	{
		// Outside dealing nothing is placed automatically; an empty pile returns null for any
		// non-wild card because the loop finds nothing to compare.
		if(rules.isDealing())
		{
			if(cardActor.getKind() == CardRank.WILD)
			{
				ascending = true;
				return this;
			}
				
			for(CardActor otherCardActor : cards)
			{
				if(otherCardActor.getKind() != CardRank.WILD)
				{
					if((otherCardActor.getKind().ordinal() % 2 == cardActor.getKind().ordinal() % 2))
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
