/*
 * Pile type 0 that refuses every touch and reports isStock, which also makes CardPile.draw skip
 * its label.
 */
package com.tordenia.phase;

public class StockPile extends CardPile
{
	public StockPile(MatchSession game, HandArranger rules, int index, int capacity)
	{
		super(game, rules, index, capacity);
		pileType = 0;
	}
	
	@Override
	public boolean acceptsTouch(float x, float y, CardActor cardActor)
	{
		return false;
	}
	
	@Override
	public boolean isStock()
	{
		return true;
	}
}
