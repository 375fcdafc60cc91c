/*
 * Holds the draw pile as a list of CardActor objects, with two copies of each color and rank but
 * one copy of SKIP. In multiplayer the pile is shuffled with a seeded Random; otherwise the
 * shuffle is unseeded. Clicks by the first pointer go to game.requestDraw(). drawCard takes cards
 * from the end and, once the list is empty, refills it from the played pile and reshuffles.
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class CardPileActor extends Actor {
	private MatchSession game;
	private ArrayList<CardActor> cards;
	private TextureRegion backTexture;
	private FrameBorder deckButton;
	private Random random;

	public CardPileActor(MatchSession g) {
		game = g;

		backTexture = game.getHost().getTextures().getBack();

		initCards();
		// This must be created before the first shuffle, which uses it in multiplayer. A Random
		// seeded the same way and given the same starting list produces the same order.
		random = new Random(game.getSeed());
		shuffleCards();

		removeCard(this);

		/* button listener */
		a(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				if (event.getPointer() > 0)
					return;

				game.requestDraw();
			}
		});

		// This reads this actor's values, so it runs after removeCard(this) has placed it.
		initDeckButton();

		a(true);

		game.getHost().getStage().b(this);
	}

	private void initCards() {
		cards = new ArrayList<CardActor>(108);
		for (GameConstants.CardColor color : GameConstants.CardColor.values())
			for (GameConstants.CardRank rank : GameConstants.CardRank.values()) {
				cards.add(new CardActor(color, rank, game));
				if (rank != GameConstants.CardRank.SKIP)
					cards.add(new CardActor(color, rank, game));
			}
	}

	private void initDeckButton() {
		float margin = com.badlogic.gdx.g.b.c() / 75f;
		// x shifts by k()/10 plus one margin while w grows by k()/10 plus two margins, so the
		// frame extends by a margin past both ends.
		float x = i() - k() / 10
				- margin;
		float y = j() - margin;
		float w = k() + k() / 10 + 2 * margin;
		float h = l() + 2 * margin;
		deckButton = new FrameBorder(game, new Bounds(x, y, 0, 0, w, h, 1,
				1, 0), margin);
	}

	public void shuffleCards() {
		if (game.isMultiplayer())
			Collections.shuffle(cards, random);
		else
			Collections.shuffle(cards);
	}

	/**
	 * This only places the given actor; it removes nothing from the pile.
	 */
	public void removeCard(Actor actor) {
		actor.e(com.badlogic.gdx.g.b.c() / 5f);
		actor.d(com.badlogic.gdx.g.b.b() / 12f);
		actor.d(0, 0);
		actor.e(1, 1);
		actor.a(
				com.badlogic.gdx.g.b.b() - k() - com.badlogic.gdx.g.b.b() / 50f,
				com.badlogic.gdx.g.b.c() / 5f
						+ com.badlogic.gdx.g.b.c() / 30f);
	}

	public void setHighlighted(boolean value) {
		deckButton.b();
		deckButton.a(value);

		if (value) {
			deckButton.v();
			deckButton.a(com.badlogic.gdx.e.a.a.a.a(
					com.badlogic.gdx.e.a.a.a.a(
							com.badlogic.gdx.e.a.a.a.a(0.5f),
							com.badlogic.gdx.e.a.a.a.b(0.5f))));
		}
	}

	public CardActor drawCard() {
		// reshuffle if necessary
		if (cards.size() == 0) {
			cards = game.getPlayedPile().takeAll();
			shuffleCards();
		}

		return cards.remove(cards.size() - 1);
	}

	/**
	 * This never refills; on an empty list, get(-1) throws IndexOutOfBoundsException.
	 */
	public CardActor peekCard() {
		return cards.get(cards.size() - 1);
	}

	@Override
	public void draw(Batch g, float parentAlpha) {
		super.draw(g, parentAlpha);
		float x = k() / 20;
		float y = l() / 20;
		g.draw(backTexture, i(), j() , 0,
				0, k(), l(), 1, 1,
				0);
		// Each later copy shifts by another k()/20 and l()/20 and shrinks by the same step; with
		// k() at 200, the offsets are 0, 10 and 20.
		g.draw(backTexture, i() - x, j() + y, 0, 0,
				k() - x, l() - y, 1, 1, 0);
		g.draw(backTexture, i() - 2 * x, j() + 2 * y,
				0, 0, k() - 2 * x, l() - 2 * y, 1, 1,
				0);
	}
}
