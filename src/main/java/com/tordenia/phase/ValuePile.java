/*
 * Group pile of type 3 whose cards must all share the value of the first non-wild card, with wild
 * cards filling in and skip cards refused. acceptsTouch adds this rule to the base position test.
 * onCardAdded applies it to light the whole pile, or both ends while dealing, and
 * findAcceptingPile uses it for automatic placement during dealing.
 */
package com.tordenia.phase;

import com.tordenia.phase.GameConstants.CardRank;

public class ValuePile extends CardPile
{
	public ValuePile(MatchSession game, HandArranger rules, int index, int capacity)
	{
		super(game, rules, index, capacity);
		pileType = 3;
	}
	
	@Override
	public boolean acceptsTouch(float x, float y, CardActor cardActor)
	{
		if(super.acceptsTouch(x, y, cardActor) && cardActor.getKind() != CardRank.SKIP)
		{
			// Unlike the color and mixed piles there is no empty-pile shortcut: an empty pile
			// falls to the all-wild branch, which takes any non-wild card, and this line takes a
			// wild while capacity is at least 2.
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
			
			// Only the value is compared, so cards of any kind other than skip group together when
			// their values are equal.
			if(cardActor.getKind() == CardRank.WILD || otherCardActor.getValue() == cardActor.getValue())
				return true;
		}
		return false;
	}
	
	@Override
	public void onCardAdded(CardActor cardActor)
	{	
		if(cardActor.getKind() == CardRank.SKIP)
			return;
		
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
		
		if(cardActor.getKind() == CardRank.WILD || otherCardActor.getValue() == cardActor.getValue())
		{
			if(rules.isDealing() == false)
				setHighlighted(true);
			else
				arrangeCards(true, true);
		}
	}

	@Override
	public boolean isGroupPile()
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
				
			// Any matching non-wild card selects this pile; an empty pile yields null for a
			// non-wild card.
			for(CardActor otherCardActor : cards)
			{
				if(otherCardActor.getKind() != CardRank.WILD && otherCardActor.getValue() == cardActor.getValue())
				{
					ascending = true;
					return this;
				}
			}
		}
		
		return null;
	}
}
