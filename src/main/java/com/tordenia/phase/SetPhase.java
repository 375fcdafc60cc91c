/*
 * Defines a pile of type 1 that collects cards of one rank, with wilds joining freely. The first
 * non-wild card fixes the rank. While dealing, matching cards are offered through
 * findAcceptingPile and rearranged with arrangeCards(true, true); otherwise a fitting card only
 * highlights the pile. SKIP cards are refused throughout.
 */
package com.tordenia.phase;

public class SetPhase
    extends CardPile {
    public SetPhase(MatchSession game, HandArranger animation, int extraWidth, int extraHeight) {
        super(game, animation, extraWidth, extraHeight);
        pileType = 1;
    }

    @Override
    public CardPile findAcceptingPile(CardActor card) {
        if (rules.isDealing()) {
            // A wild is always offered while dealing, with no capacity check.
            if (card.getKind() == GameConstants.CardRank.WILD) {
                ascending = true;
                return this;
            }
            for (CardActor pile : cards) {
                // Any real card of the same rank matches, and wilds in the pile are passed over.
                if (pile.getKind() != GameConstants.CardRank.WILD && pile.getKind() == card.getKind()) {
                    ascending = true;
                    return this;
                }
            }
        }
        return null;
    }

    @Override
    public boolean acceptsTouch(float x, float y, CardActor card) {
        boolean pointInRectangle = super.acceptsTouch(x, y, card);
        if (pointInRectangle && card.getKind() != GameConstants.CardRank.SKIP) {
            // An empty pile takes any non-SKIP card, wild included.
            if (cards.size() == 0) {
                return true;
            }
            // Example: with capacity 4 and [WILD, WILD, WILD], the size 3 fails 3 < 3 and the
            // empty-rank branch refuses the wild. With [FIVE, WILD, WILD], the wild still passes
            // through the return below.
            if (card.getKind() == GameConstants.CardRank.WILD && cards.size() < capacity - 1) {
                return true;
            }
            // The first real card decides the rank of the set
            CardActor pile = null;
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getKind() != GameConstants.CardRank.WILD) {
                    pile = cards.get(i);
                    break;
                }
            }
            if (pile == null) {
                // An all-wild pile has no rank yet, so any real card can set it.
                return card.getKind() != GameConstants.CardRank.WILD;
            }
            return (card.getKind() == GameConstants.CardRank.WILD) || (pile.getKind() == card.getKind());
        }
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public void onCardAdded(CardActor card) {
        if (card.getKind() == GameConstants.CardRank.SKIP) {
            return;
        }
        // Mirrors acceptsTouch, but a fitting card highlights the pile outside dealing and
        // rearranges it while dealing.
        if (cards.size() == 0) {
            // An empty pile, or a wild with room, is highlighted even while dealing.
            setHighlighted(true);
        }
        else if (card.getKind() == GameConstants.CardRank.WILD && cards.size() < capacity - 1) {
            setHighlighted(true);
        }
        else {
            CardActor pile = null;
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getKind() != GameConstants.CardRank.WILD) {
                    pile = cards.get(i);
                    break;
                }
            }
            if (pile == null) {
                if (card.getKind() != GameConstants.CardRank.WILD) {
                    if (!rules.isDealing()) {
                        setHighlighted(true);
                    }
                    else {
                        arrangeCards(true, true);
                    }
                }
            }
            else if ((card.getKind() == GameConstants.CardRank.WILD) || (pile.getKind() == card.getKind())) {
                if (!rules.isDealing()) {
                    setHighlighted(true);
                }
                else {
                    arrangeCards(true, true);
                }
            }
        }
    }
}
