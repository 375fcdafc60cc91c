/*
 * Defines a pile of type 4 that builds a run of consecutive ranks with equal getValue(), where
 * wilds stand in for missing ranks. All three overrides share a backward scan that finds the last
 * non-wild card and counts skipCount, the positions from the end up to and including that card.
 * The next ascending rank is that card's ordinal plus skipCount. The next descending rank is its
 * ordinal minus its own index plus one. While dealing, a match in either direction is allowed and
 * recorded in ascending; otherwise only ascending matches count.
 */
package com.tordenia.phase;

public class RunPhase
    extends CardPile {
    public RunPhase(MatchSession game, HandArranger animation, int extraWidth, int extraHeight) {
        super(game, animation, extraWidth, extraHeight);
        pileType = 4;
    }

    @Override
    public CardPile findAcceptingPile(CardActor card) {
        // Outside dealing, this method never offers the pile.
        if (rules.isDealing()) {
            int skipCount = 0;
            CardActor pile = null;

            // Walk back over trailing wilds to the last real card, counting the positions passed
            for (int i = cards.size() - 1; i >= 0; i--) {
                // Example: for [FIVE, WILD, WILD] the scan ends at index 0 with skipCount 3. The
                // next ascending ordinal is 4 + 3 = 7 (EIGHT), and the next descending one is 4 -
                // (3 - 3 + 1) = 3 (FOUR).
                skipCount++;
                if (cards.get(i).getKind() != GameConstants.CardRank.WILD) {
                    pile = cards.get(i);
                    break;
                }
            }

            if (card.getKind() == GameConstants.CardRank.WILD) {
                // A wild fits upward while the next rank is still at most TWELVE (ordinal 11), and
                // downward while it is still at least ONE.
                if (pile.getKind().ordinal() + skipCount < 12) {
                    ascending = true;
                    return this;
                }
                if (pile.getKind().ordinal() - (cards.size() - skipCount + 1) >= 0) {
                    ascending = false;
                    return this;
                }
            }
            else if (card.getValue() == pile.getValue()) {
                if (card.getKind().ordinal() == pile.getKind().ordinal() + skipCount) {
                    ascending = true;
                    return this;
                }
                if (card.getKind().ordinal() == pile.getKind().ordinal() - (cards.size() - skipCount + 1)) {
                    ascending = false;
                    return this;
                }
            }
        }
        return null;
    }

    @Override
    public boolean acceptsTouch(float x, float y, CardActor card) {
        boolean pointInRectangle = super.acceptsTouch(x, y, card);
        // A touch counts only inside super's area and never for a SKIP card.
        if (pointInRectangle && card.getKind() != GameConstants.CardRank.SKIP) {
            CardActor pile = null;
            int skipCount = 0;
            for (int i = cards.size() - 1; i >= 0; i--) {
                skipCount++;
                if (cards.get(i).getKind() != GameConstants.CardRank.WILD) {
                    pile = cards.get(i);
                    break;
                }
            }
            // With an empty or all-wild pile, skipCount equals cards.size().
            if (pile == null) {
                if (card.getKind() == GameConstants.CardRank.WILD) {
                    // A wild joins while at least two places remain under capacity.
                    return cards.size() < capacity - 1;
                }
                if (rules.isDealing()) {
                    // Enough ranks must remain for the wilds already placed. Example: two wilds
                    // ascending accept THREE (ordinal 2 >= 2), and descending accept up to ordinal
                    // 9 (9 < 10).
                    return (isAscending() && (card.getKind().ordinal() >= skipCount)) || (!isAscending() && (card.getKind().ordinal() < (12 - skipCount)));
                }
                return card.getKind().ordinal() >= skipCount;
            }
            else {
                // While dealing, the direction comes from isAscending(), which findAcceptingPile
                // sets.
                if (rules.isDealing()) {
                    if (card.getKind() == GameConstants.CardRank.WILD) {
                        return (isAscending() && pile.getKind().ordinal() + skipCount < 12) ||
                            (!isAscending() && pile.getKind().ordinal() - (cards.size() - skipCount + 1) >= 0);
                    }
                    return ((isAscending() && (card.getKind().ordinal() == pile.getKind().ordinal() + skipCount)) ||
                        (!isAscending() && (card.getKind().ordinal() == pile.getKind().ordinal() - (cards.size() - skipCount + 1)))) && pile.getValue() == card.getValue();
                }
                // Outside dealing, only the ascending direction is tested.
                if (card.getKind() == GameConstants.CardRank.WILD) {
                    return pile.getKind().ordinal() + skipCount < 12;
                }
                return (card.getKind().ordinal() == pile.getKind().ordinal() + skipCount) && pile.getValue() == card.getValue();
            }
        }
        return false;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void onCardAdded(CardActor card) {
        // SKIP cards never highlight or rearrange this pile.
        if (card.getKind() == GameConstants.CardRank.SKIP) {
            return;
        }
        CardActor pile = null;
        int skipCount = 0;
        for (int i = cards.size() - 1; i >= 0; i--) {
            skipCount++;
            if (cards.get(i).getKind() != GameConstants.CardRank.WILD) {
                pile = cards.get(i);
                break;
            }
        }
        if (pile == null) {
            if (card.getKind() == GameConstants.CardRank.WILD) {
                if (cards.size() < capacity - 1) {
                    setHighlighted(true);
                }
            }
            else if (rules.isDealing()) {
                if (card.getKind().ordinal() >= skipCount) {
                    // The first argument is true for a downward fit and the second for an upward
                    // fit, as the wild branch below shows by passing both room tests.
                    arrangeCards(false, true);
                }
                else if (card.getKind().ordinal() < (12 - skipCount)) {
                    arrangeCards(true, false);
                }
            }
            else {
                // Outside dealing, the card is only highlighted and never rearranged.
                if (card.getKind().ordinal() >= skipCount) {
                    setHighlighted(true);
                }
            }
        }
        else {
            if (rules.isDealing()) {
                if (card.getKind() == GameConstants.CardRank.WILD) {
                    // Example: with [TEN, WILD] the downward test 9 - 1 >= 0 and the upward test 9
                    // + 2 < 12 both hold, giving (true, true).
                    arrangeCards(pile.getKind().ordinal() - (cards.size() - skipCount + 1) >= 0, pile.getKind().ordinal() + skipCount < 12);
                }
                else if (card.getKind().ordinal() == pile.getKind().ordinal() + skipCount && pile.getValue() == card.getValue()) {
                    arrangeCards(false, true);
                }
                else if (card.getKind().ordinal() == pile.getKind().ordinal() - (cards.size() - skipCount + 1) && pile.getValue() == card.getValue()) {
                    arrangeCards(true, false);
                }
            }
            else {
                if (card.getKind() == GameConstants.CardRank.WILD) {
                    if (pile.getKind().ordinal() + skipCount < 12) {
                        setHighlighted(true);
                    }
                }
                else if (card.getKind().ordinal() == pile.getKind().ordinal() + skipCount && pile.getValue() == card.getValue()) {
                    setHighlighted(true);
                }
            }
        }
    }
}
