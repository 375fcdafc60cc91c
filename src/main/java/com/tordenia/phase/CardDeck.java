/*
 * Keeps the played pile as a stage actor. Played cards and a separate staged list both move to the
 * PLAYED_DECK action when added. takeAll later hands back every played card but the top one, plus
 * every staged card, moved to REMAINING_DECK. A FrameBorder around the actor pulses while drawing
 * is allowed, through tryDraw, animatePile and animateIfPlayable. The constructor positions the
 * actor from game.getDeck(), so the session's deck must exist first, and adds the actor to the
 * host stage.
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class CardDeck extends Actor {
    private MatchSession game;
    private ArrayList<CardActor> playedCards, stagedCards;
    private FrameBorder pileView;
    private TextureRegion pileTexture;
    /**
     * Initial capacity for playedCards and for the new pile list built in takeAll.
     */
    private int capacity = 108;

    public CardDeck(MatchSession game) {
        this.game = game;
        pileTexture = this.game.getHost().getTextures().getButton5();
        playedCards = new ArrayList<>(capacity);
        stagedCards = new ArrayList<>();

        // positionActor must run before createPileView, which reads this actor's i(), j(), k() and
        // l().
        positionActor(this);
        createPileView();
        a(true);

        this.game.getHost().getStage().b(this);
    }

    public void positionActor(Actor t1) {
        t1.e(com.badlogic.gdx.g.b.c() / 5f);
        t1.d(com.badlogic.gdx.g.b.b() / 12f);
        t1.d(0, 0);
        t1.e(1f, 1f);
        t1.a(game.getDeck().i() - k() - (com.badlogic.gdx.g.b.b() / 50f) - ((com.badlogic.gdx.g.b.c() * 2) / 75f), game.getDeck().j());
    }

    private void createPileView() {
        float borderWidth = com.badlogic.gdx.g.b.c() / 75f;
        float left = i() - borderWidth;
        float top = j() - borderWidth;

        // The border rectangle extends borderWidth beyond the actor on every side, so both sizes
        // grow by twice borderWidth.
        Bounds frameRect = new Bounds(left, top, 0, 0, k() + (2 * borderWidth), l() + (2 * borderWidth), 1, 1, 0f);
        pileView = new FrameBorder(this.game, frameRect, borderWidth);
    }

    public void animatePile(boolean enabled) {
        pileView.b();
        pileView.a(enabled);
        if (enabled) {
            pileView.v();
            pileView.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(0.5f),
                    com.badlogic.gdx.e.a.a.a.b(0.5f))));
        }
    }

    /**
     * Enables the border only when canPlay is true, the pile is non-empty and its top card's kind
     * is not SKIP; in every other case it is switched off.
     */
    public void animateIfPlayable(boolean canPlay) {
        pileView.b();
        if (canPlay && playedCards.size() > 0 && peekTop().getKind() != GameConstants.CardRank.SKIP) {
            pileView.a(true);
            pileView.v();
            pileView.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(0.5f),
                    com.badlogic.gdx.e.a.a.a.b(0.5f))));
        } else {
            pileView.a(false);
        }
    }

    public void addPlayedCard(CardActor fromCard) {
        playedCards.add(fromCard);
        fromCard.moveTo(GameConstants.TurnAction.PLAYED_DECK, true);
    }

    public void addStagedCard(CardActor fromCard) {
        stagedCards.add(fromCard);
        fromCard.moveTo(GameConstants.TurnAction.PLAYED_DECK, true);
    }

    /**
     * Must not be called on an empty pile, since remove(-1) throws. With three cards, index 2 is
     * removed, the new top card (old index 1) goes to the stage's b(), and then v() is called on
     * the removed card. With one card neither call happens.
     */
    public CardActor undoLastPlay() {
        int index = playedCards.size();
        CardActor fromPile = playedCards.remove(index - 1);
        if (index > 1) {
            game.getHost().getStage().b(playedCards.get(index - 2));
            fromPile.v();
        }
        return fromPile;
    }

    /**
     * Calls a() on the card just under the top one; piles of zero or one card are left alone.
     */
    public void clearSelected() {
        int index = playedCards.size();
        if (index > 1) {
            playedCards.get(index - 2).a();
        }
    }

    public int getPlayedCount() {
        return playedCards.size();
    }

    /**
     * Enables the pulse only while the current player's round number is zero or less.
     */
    public void tryDraw() {
        if (game.getCurrentPlayer().getRoundNumber() > 0) {
            return;
        }
        animatePile(true);
    }

    /**
     * For played [A, B, C] and staged [D], this returns [A, B, D] and leaves [C] as the pile. The
     * returned list is the old playedCards object. With nothing played it returns null and the
     * staged cards stay put.
     */
    public ArrayList<CardActor> takeAll() {
        if (playedCards.size() > 0) {
            ArrayList<CardActor> result, toPile = new ArrayList<>(capacity);
            toPile.add(playedCards.remove(playedCards.size() - 1));
            for (CardActor c : playedCards) {
                c.a();
                c.moveTo(GameConstants.TurnAction.REMAINING_DECK, false);
            }
            result = playedCards;
            for (CardActor c : stagedCards) {
                c.a();
                c.moveTo(GameConstants.TurnAction.REMAINING_DECK, false);
                result.add(c);
            }
            stagedCards = new ArrayList<>();
            playedCards = toPile;
            return result;
        }
        return null;
    }

    public CardActor peekTop() {
        if (playedCards.size() > 0) {
            return playedCards.get(playedCards.size() - 1);
        }
        return null;
    }

    /**
     * Returns false whenever the current player's round number is above zero. Otherwise strict
     * comparisons exclude the edges.
     */
    public boolean containsPoint(float x, float y) {
        if (game.getCurrentPlayer().getRoundNumber() > 0) {
            return false;
        }
        float left = i();
        float top = left + k();
        float bottom = j();
        float right = bottom + l();
        return x > left && x < top && y > bottom && y < right;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(pileTexture, i(), j(), p(), q(), k(), l(), r(), s(), t());
    }
}
