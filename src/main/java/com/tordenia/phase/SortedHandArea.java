/*
 * Lays out a hidden hand and its board. The constructor builds the board through Board.create,
 * which hands this area in as owner, and makes a square highlight. onBoardChanged then places the
 * board and getButtonBounds supplies its label area. onBegin sorts the cards by the seat map's
 * sort mode and spreads them in a row.
 */
package com.tordenia.phase;

import java.util.Collections;
import com.badlogic.gdx.graphics.g2d.Batch;

public class SortedHandArea extends HandArranger {

    /**
     * The highlight is a square of side c()/6, centred in the span starting at b()/2 + b()/20. For
     * b() = 1000 and a side of 100, areaWidth is 450 and x is 550 + 175 = 725. board stays null if
     * Board.create matches no phase.
     */
    public SortedHandArea(int pos, int stage, MatchSession game) {
        super(pos, game);
        float x, side;
        this.board = Board.create(stage, game, this);
        side = com.badlogic.gdx.g.b.c() / 6f;
        float areaWidth = (com.badlogic.gdx.g.b.b() / 2f) - (com.badlogic.gdx.g.b.b() / 20f);
        x = (com.badlogic.gdx.g.b.b() / 2f) + (com.badlogic.gdx.g.b.b() / 20f) + ((areaWidth - side) / 2f);
        highlight = new Bounds(x, getCountY(), 0, 0, side, side, 1, 1, 0);
    }

    @Override
    public void drawOverlay(Batch batch) {
        // Do nothing
    }

    @Override
    public void scheduleDraw() {
        // Locks the hand, enables the session's piles and clears disabled; scheduleAutoPlay below
        // only locks.
        setLocked(true);
        game.setPilesEnabled(true);
        disabled = false;
    }

    @Override
    public void scheduleAutoPlay() {
        setLocked(true);
    }

    @Override
    public void onBegin() {
        // An empty hand returns here, before cards.get(0) is read below.
        int loopStop = cards.size();
        if (loopStop == 0) {
            return;
        }

        // Any sort mode without a case keeps the current card order.
        switch (game.getSeatMap().getSortMode()) {
            case ASCENDING:
                Collections.sort(cards, cardOrder);
                break;
            case COLOR:
                Collections.sort(cards, bySuit);
                break;
            case EVEN_ODD:
                Collections.sort(cards, byParity);
                break;
        }

        float totalSpanX = (com.badlogic.gdx.g.b.b() / 2f) - (com.badlogic.gdx.g.b.b() / 20f) - cards.get(0).k();
        float startX = (com.badlogic.gdx.g.b.b() / 2f) + (com.badlogic.gdx.g.b.b() / 20f);
        float startY = getCountY();
        // Spacing is the span per gap, capped at one card's k(). For b() = 1000, k() = 70 and five
        // cards: totalSpanX = 380, 380 / 4 = 95, capped to 70. leftToUse is then 100, so the cards
        // sit at 600, 670 and so on up to 880. With one card the division yields Infinity, min
        // keeps k(), and the card sits at startX + totalSpanX / 2.
        float increment = Math.min(totalSpanX / (loopStop - 1), cards.get(0).k());
        float leftToUse = totalSpanX - (increment * (loopStop - 1));
        float currX = startX + (leftToUse / 2f);
        CardActor currCard;
        for (int i = 0; i < loopStop; i++) {
            currCard = cards.get(i);
            currCard.a(i * increment + currX, startY);
            currCard.v();
        }
    }

    @Override
    public void onUpdate() {
        for (CardActor card : cards) {
            game.getHost().getStage().b(card);
        }
    }

    @Override
    public float getCountX() {
        return com.badlogic.gdx.g.b.b() - getCardWidth();
    }

    @Override
    public float getCountY() {
        return com.badlogic.gdx.g.b.c() / 200f;
    }

    @Override
    public float getCardHeight() {
        return com.badlogic.gdx.g.b.c() / 5f;
    }

    @Override
    public float getCardWidth() {
        return com.badlogic.gdx.g.b.b() / 14f;
    }

    @Override
    public boolean isHidden() {
        return true;
    }

    @Override
    public void onBoardChanged(Board newBoard) {
        // For b() = 1000, offset is 2.5 and ctrX is 500 - 40 - 2.5 = 457.5, which is passed to
        // d(); e() gets c() / 2.5.
        float offset = com.badlogic.gdx.g.b.b() / 400f;
        float y = com.badlogic.gdx.g.b.c() / 400f;
        float ctrX = (com.badlogic.gdx.g.b.b() / 2f) - (com.badlogic.gdx.g.b.b() / 25f);
        float ctrY = com.badlogic.gdx.g.b.c() / 2.5f;
        ctrX -= offset;
        newBoard.a(offset, y);
        newBoard.d(ctrX);
        newBoard.e(ctrY);
    }

    /**
     * Returns a new square at each call, of side b()/10 and centred on b()/2. For b() = 1000, x is
     * 450.
     */
    @Override
    public Bounds getButtonBounds() {
        float side = com.badlogic.gdx.g.b.b() / 10f;
        float x = (com.badlogic.gdx.g.b.b() / 2f) - (side / 2f);
        float y = com.badlogic.gdx.g.b.c() / 400f;
        return new Bounds(x, y, 0, 0, side, side, 1, 1, 0);
    }
}
