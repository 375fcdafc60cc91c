package com.tordenia.phase;

import com.badlogic.gdx.e.a.a_2;
import com.badlogic.gdx.e.a.b_2;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One player's hand of {@link CardActor} objects, together with the computer
 * player's decisions for that hand.
 *
 * This part covers:
 * - Computer draw decision ({@link #takeTurn()})
 * - Card-to-layout matching ({@link #canPlayOnLayout(CardActor)} and the helper
 *   checks it dispatches to for each layout)
 * - Hand comparators
 */
public class HandArranger extends b_2 {
    protected CardZone board;
    protected String label;
    protected com.badlogic.gdx.graphics.g2d.n frameTexture;
    protected com.badlogic.gdx.graphics.g2d.n avatarTexture;
    protected com.badlogic.gdx.graphics.g2d.n backSprite;
    protected com.badlogic.gdx.graphics.g2d.n panelTexture;
    protected Bounds frameBounds;
    protected Bounds avatarBounds;
    protected Bounds discardArea;
    protected com.badlogic.gdx.graphics.g2d.d background;
    protected Position bottomTextPosition;
    protected com.badlogic.gdx.graphics.g2d.n countTexture;
    protected Bounds countBounds;
    protected MatchSession game;
    protected int cardCount;
    protected ArrayList<CardActor> cards;
    protected Comparator<CardActor> cardOrder;
    private final a_2 enableAction = new a_2() {
        @Override
        public boolean a(float dt) {
            board.setHighlighted(true);
            return true;
        }
    };
    /**
     * Scratch arrays reused across the layout checks to avoid repeated allocation.
     * rankCounts and seen are indexed by rank ordinal 0-11.
     */
    private int[] rankCounts;
    private int[] seen;   // "seen this rank before?" flags
    private int[] suitCounts; // card count per suit in the current hand
    private int[] suitRankCounts; // count indexed as [suit*12 + rankStart] for run evaluation

    /**
     * Decides the computer player's draw for this turn.
     *
     * Flow:
     * 1. Played pile empty → draw from deck.
     * 2. Skip card on top → draw from deck.
     * 3. Wild card on top → draw from played pile.
     * 4. While isDealing(): draw from played pile if game.findMatchingSlot() finds a
     *    slot for the top card, else draw from deck.
     * 5. Otherwise: draw from played pile if the card fits the layout and would not be
     *    the next card discarded; else draw from deck.
     */
    public void takeTurn() {
        // A zero from serialize() is treated as an empty played pile, so getLastCardX is called
        // only when a card is there.
        if (game.getPlayedPile().serialize() == 0) {
            game.drawFromDeck(this);
            return;
        }

        CardActor card = game.getPlayedPile().getLastCardX();

        if (card.getKind() == GameConstants.CardRank.SKIP) {
            game.drawFromDeck(this);
            return;
        }

        if (card.getKind() == GameConstants.CardRank.WILD) {
            game.drawFromPlayedPile(this);
            return;
        }

        // While dealing, the choice rests only on whether findMatchingSlot finds a slot for the
        // top card, not on how it fits this hand.
        if (isDealing()) {
            if (game.findMatchingSlot(card) == null)
                game.drawFromDeck(this);
            else
                game.drawFromPlayedPile(this);
            return;
        }

        // The drawn card is added before the fit check and pickStrategicCard so both judge the
        // hand as it would be after taking it. It is removed again on every path before any draw
        // call.
        cards.add(card);// temporarily add the card to the hand.

        if (canPlayOnLayout(card)) {
            CardActor potentialCard = pickStrategicCard();
            cards.remove(card);
            // If the card taken from the played pile would be the very one chosen for the next
            // discard, taking it gains nothing, so the deck is drawn instead.
            if (card == potentialCard) {
                game.drawFromDeck(this);
                return;
            }
            game.drawFromPlayedPile(this);
            return;
        }

        // card does not fit. remove it from the hand.
        cards.remove(card);
        game.drawFromDeck(this);
    }

    /** Finds a regular card whose suit appears least often in hand, skipping cards
     *  the next player could pick up and play while it is dealing. */
    private CardActor findLowestCountCard() {
        HandArranger nextPlayer = game.findNextActivePlayer(game.getCurrentPlayer());
        CardActor lowCard = null;
        fillSuits(0);
        countSuits();
        // 100 exceeds any possible count, so min ends at the smallest non-zero suit count; suits
        // with no cards are ignored.
        int min = 100;
        for (int i = 0; i < 4; i++) {
            if (suitCounts[i] > 0 && suitCounts[i] < min) {
                min = suitCounts[i];
            }
        }
        // Only cards of the single minimum suit are considered. If every one is passed over, null
        // is returned rather than trying another suit.
        for (CardActor card : cards) {
            if (card.isRegularCard()) {
                if (suitCounts[card.getValue().ordinal()] == min) {
                    // While the next active player isDealing, cards for which findMatchingSlot
                    // finds a slot are passed over and not chosen.
                    if (nextPlayer.isDealing() && game.findMatchingSlot(card) != null) {
                        continue;
                    }
                    lowCard = card;
                    break;
                }
            }
        }
        return lowCard;
    }

    /** Finds a regular card whose rank appears least often in hand, skipping cards
     *  the next player could pick up and play while it is dealing. */
    private CardActor findLowestValueCard() {
        HandArranger nextPlayer = game.findNextActivePlayer(game.getCurrentPlayer());
        CardActor lowCard = null;
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        int min = 100;
        for (int i = 0; i < 12; i++) {
            if (rankCounts[i] > 0 && rankCounts[i] < min)
                min = rankCounts[i];
        }
        for (CardActor card : cards) {
            if (card.isRegularCard()) {
                // This works like the suit version but groups by rank, indexing rankCounts by
                // getKind ordinal 0-11.
                if (rankCounts[card.getKind().ordinal()] == min) {
                    if (nextPlayer.isDealing() && game.findMatchingSlot(card) != null) {
                        continue;
                    }
                    lowCard = card;
                    break;
                }
            }
        }
        return lowCard;
    }

    /**
     * Checks whether the card helps a layout of two runs (slots 0 and 1).
     */
    private boolean canGroupCardTwoSets(CardActor card) {
        int countCards = 0;
        for (CardActor testCard : cards) {
            if (testCard.getKind() == card.getKind()) {
                countCards++;
            }
        }
        // The count includes the card itself, which takeTurn has already added to the hand.
        if (countCards > 2) {
            // more copies of this rank than two runs can use
            return false;
        }


        int k1;
        int best1 = -1;
        // find the best window for the first run
        int len1 = board.getSlot(0).getCapacity();
        // Windows with fewer than two distinct ranks keep -1, so they never count as a best run.
        // Starts past the last full window also stay -1.
        fillRanks(rankCounts, -1);
        // Starts run from 0 to 12 - len1 so the window stays within ranks 0-11; with len1 = 4 the
        // last window covers ranks 8-11.
        for (int i = 1; i <= 12 - len1 + 1; i++) {
            // Cleared per window so each rank counts once toward that window, however many copies
            // are held.
            fillRanks(seen, 0);
            int value = i - 1;
            int high = value + len1 - 1;
            int count1 = 0;
            for (CardActor testCard : cards) {
                k1 = testCard.getKind().ordinal();
                if (k1 >= value && k1 <= high) {
                    if (seen[k1] == 0) {
                        seen[k1] = 1;
                        count1++;
                    }
                }
            }
            if (count1 >= 2)
                rankCounts[value] = count1;

            if (rankCounts[value] > best1)
                best1 = rankCounts[value];
        }

        if (best1 == -1) {
            return false; // all either empty or singles
        }

        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            if (rankCounts[i] == best1) {
                list.add(i);
            }
        }


        int len2 = board.getSlot(1).getCapacity();
        int best2 = -1;
        int bestKey2 = -1;
        int bestStart1 = -1;
        // Each tied first-run start is tried. Its cards fill one position per rank, and every
        // duplicate or out-of-range card goes to remainder for the second run. best2 is not reset
        // between starts, so the highest second-run score over all starts wins, and the earliest
        // pair wins a tie.
        for (Integer start : list) {
            int value = start;
            int high = value + len1 - 1;
            int size = len1;
            ArrayList<CardActor> best = new ArrayList<>(size);
            ArrayList<CardActor> remainder = new ArrayList<>();
            for (int i = 0; i < len1; i++) {
                best.add(null);
            }
            for (CardActor testCard : cards) {
                k1 = testCard.getKind().ordinal();
                if (k1 >= value && k1 <= high) {
                    int position = k1 - value;
                    if (best.get(position) == null) {
                        best.set(position, testCard);
                    } else {
                        remainder.add(testCard);
                    }
                } else {
                    remainder.add(testCard);
                }
            }
            // find the best second run among the cards left after the first run

            fillRanks(rankCounts, -1);
            for (int i = 1; i <= 12 - len2 + 1; i++) {
                fillRanks(seen, 0);
                int value2 = i - 1;
                int high2 = value2 + len2 - 1;
                int count2 = 0;
                for (CardActor testCard : remainder) {
                    k1 = testCard.getKind().ordinal();
                    if (k1 >= value2 && k1 <= high2) {
                        if (seen[k1] == 0) {
                            seen[k1] = 1;
                            count2++;
                        }
                    }
                }
                if (count2 >= 2)
                    rankCounts[value2] = count2;
                if (rankCounts[value2] > best2) {
                    best2 = rankCounts[value2];
                    bestKey2 = value2;
                    bestStart1 = start;
                }
            }
        }

        int rank1 = card.getKind().ordinal();

        // With no second run, a single copy is accepted only if it falls inside every tied best
        // first window, so it helps whichever one is used.
        if (best2 == -1) {
            // no usable second run
            if (countCards > 1)
                return false; // don't want to conflict with first run
            // card must lie within every best first run
            for (Integer start : list) {
                if (rank1 >= start && rank1 <= start + len1 - 1) {
                    continue;
                }
                return false;
            }
            return true;
        }
        // each run this rank falls into can take one copy
        boolean conflict1 = false;
        boolean conflict2 = false;
        int endKey2 = bestKey2 + len2 - 1;
        if (rank1 >= bestStart1 && rank1 <= bestStart1 + len1 - 1) {
            conflict1 = true;
        }
        if (rank1 >= bestKey2 && rank1 <= endKey2) {
            conflict2 = true;
        }
        // Each chosen run can use one copy of this rank, so the copies held (this card included)
        // must not exceed the number of runs whose range covers it. Example: a rank inside both
        // runs with two copies gives 2 <= 2, true; inside one run with two copies gives false.
        return countCards <= ((conflict1 ? 1 : 0) + (conflict2 ? 1 : 0));
    }

    /**
     * Checks whether the card helps a layout of a run (slot 0) plus a group of one
     * suit (slot 1).
     */
    private boolean canFitTwoRuns(CardActor card) {
        // lengths of the run and of the suit group
        int len1 = board.getSlot(0).getCapacity();
        int len2 = board.getSlot(1).getCapacity();


        fillSuitRanks(suitRankCounts, 0);
        fillSuits(0);
        countSuits();

        int v, h;

        // score every (suit, run start) pair
        for (int suit = 0; suit < 4; suit++) {
            int count = suitCounts[suit];
            for (int i = 1; i <= 12 - len1 + 1; i++) {
                fillRanks(rankCounts, 0);
                v = i - 1;
                h = v + len1 - 1;
                // otherSuite is how many cards of this suit exceed the suit group's capacity. Only
                // that surplus may fill gaps in the run, so the group keeps len2 of them. Example:
                // 6 cards of the suit and len2 = 4 leave 2 to lend.
                int otherSuite = count - len2;
                int count1 = 0;
                for (CardActor testCard : cards) {
                    int k = testCard.getKind().ordinal();
                    if (k >= v && k <= h) {
                        if (testCard.getValue().ordinal() != suit) {
                            // run cards taken from the other suits first
                            if (rankCounts[k] == 0) {
                                count1++;
                                rankCounts[k] = 1;
                            }
                        }
                    }
                }
                if (otherSuite > 0 && count1 < len1) {
                    for (CardActor testCard : cards) {
                        int k = testCard.getKind().ordinal();
                        if (k >= v && k <= h) {
                            if (testCard.getValue().ordinal() == suit) {
                                // fill the run with cards the suit group does not need
                                if (otherSuite > 0 && rankCounts[k] == 0) {
                                    count1++;
                                    otherSuite--;
                                    rankCounts[k] = 1;
                                }
                            }
                        }
                    }
                }
                // The score is the distinct run ranks covered plus the suit cards the group can
                // hold. It is stored at suit * 12 + start, so suit 2 with start 3 lands at index
                // 27. Starts past the last full window stay 0.
                suitRankCounts[suit * 12 + i - 1] = count1 + Math.min(len2, count);
            }
        }

        int best = -1;
        int bestKey = -1;
        for (int i = 0; i < 48; i++) {
            int len = suitRankCounts[i];
            if (len > best) {
                best = len;
                bestKey = i;
            }
        }

        // Decoding reverses the index: 27 gives start 27 % 12 = 3 and suit 27 / 12 = 2. Ties kept
        // the lowest index, that is the lowest suit and then the earliest start.
        int start = bestKey % 12;
        int end = start + len1 - 1;
        int suit = bestKey / 12;

        int k = card.getKind().ordinal();

        // A card of the chosen suit goes to the suit group, which accepts it only while the suit
        // count, this card included, is within len2.
        if (card.getValue().ordinal() == suit) {
            // card belongs to the suit group
            if (suitCounts[suit] > len2) {
                return false;
            }
            return true;
        } else if (k < start || k > end) {
            return false;
        }

        // a rank already held in another suit would be a duplicate in the run
        int count = 0;
        for (CardActor testCard : cards) {
            if (testCard.getKind() == card.getKind()) {
                if (testCard.getValue().ordinal() != suit)
                    count++;
            }
        }

        // Outside the chosen suit, at most one copy of this rank may be held, since the run takes
        // one card per rank.
        return count <= 1;
    }

    private boolean canFillThreeGroups(CardActor card) {
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        ArrayList<Integer> best = new ArrayList<>();
        // Three ranks are picked in turn, with the ranks picked so far passed in each time. The
        // card can help only if its rank is one of them.
        int k1 = pickRank(best);
        best.add(k1);
        int k2 = pickRank(best);
        best.add(k2);
        int k3 = pickRank(best);
        best.add(k3);
        int count0 = board.getSlot(0).getCapacity();
        int count1 = board.getSlot(1).getCapacity();
        int count2 = board.getSlot(2).getCapacity();

        if (card.getKind().ordinal() == k1) {
            if (rankCounts[k1] <= count0) {
                return true;
            }
            // Example: count0 = 3, count2 = 3, five copies of k1 and one of k3 give 3 + 3 - 5 = 1
            // < 3 - 1 = 2, so the card is accepted.
            if (rankCounts[k1] <= count0 + count2) {
                // could still make this with now card
                if (count0 + count2 - rankCounts[k1] < count2 - rankCounts[k3])
                    return true;
                else {
                    return false;
                }
            } else if (rankCounts[k1] <= count0 + count1) {
                // could still make this with now card
                if (count0 + count1 - rankCounts[k1] < count1 - rankCounts[k2])
                    return true;
                else {
                    return false;
                }
            } else if (count0 + count1 + count2 - rankCounts[k1] < count2 - rankCounts[k2]) {
                return true;
            }
        } else if (card.getKind().ordinal() == k2) {
            // A k2 card is refused when the room left in all three slots after every k1 copy is
            // smaller than what slot 2 still lacks for k2.
            if (count0 + count1 + count2 - rankCounts[k1] < count2 - rankCounts[k2]) {
                return false;
            }
            if (rankCounts[k2] <= count1) {
                return true;
            }
        } else if (card.getKind().ordinal() == k3) {
            if ((count0 + count1) + count2 - rankCounts[k1] < count2 - rankCounts[k2]) {
                return false;
            }
            // A k3 card is refused when the k1 overflow into slots 0 and 1 leaves no more room
            // than slot 1 still needs for k2.
            if (((count0 + count1) - rankCounts[k1])
                    <= (count1 - rankCounts[k2])) {
                return false;
            }
            if ((count0 + count2) - rankCounts[k1]
                    < count2 - rankCounts[k3]) {
                return false;
            }
            if (rankCounts[k3] <= count2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check for 3-pile layouts with two rank groups (slots 0, 1) and a run (slot 2).
     * The algorithm enumerates all possible run starting ranks and keeps the one
     * with the highest score.
     */
    private boolean canFillMixedGroups(CardActor card) {
        // Two base piles for groups (bases 0, 1), one for run (base 2).
        int count0 = board.getSlot(0).getCapacity();
        int count1 = board.getSlot(1).getCapacity();
        int count2 = board.getSlot(2).getCapacity();

        // Track the best scoring state seen so far.
        int bestSum = -1;
        int bestRun = -1, bestK1 = -1, bestK2 = -1;

        for (int i = 1; i <= 12 - count2 + 1; i++) {
            fillRanks(seen, 0);
            int run = i - 1;
            int high = run + count2 - 1;

            // extract the potential run; the rest is left for the groups
            ArrayList<CardActor> potentialSet = new ArrayList<>();
            int count = 0;
            for (CardActor testCard : cards) {
                int k = testCard.getKind().ordinal();
                // Only the first copy of each rank in the window counts for the run. Further
                // copies in range are not added to potentialSet either, so they are unavailable to
                // the groups.
                if (k >= run && k <= high) {
                    if (seen[k] == 0) {
                        count++;
                        seen[k] = 1;
                    }
                } else
                    potentialSet.add(testCard);
            }

            // count the remaining regular cards by rank
            fillRanks(rankCounts, 0);
            for (CardActor testCard : potentialSet) {
                if (testCard.isRegularCard()) {
                    int k = testCard.getKind().ordinal();
                    rankCounts[k]++;
                }
            }


            ArrayList<Integer> fits = new ArrayList<>();
            int k1 = pickRank(fits);
            fits.add(k1);
            int k2 = pickRank(fits);
            fits.add(k2);

            // score 1: two groups of different ranks
            int score1 = count + Math.min(count0, rankCounts[k1]) + Math.min(count1, rankCounts[k2]);

            // score 2: both groups of the same rank
            int score2 = count + Math.min(count0 + count1, rankCounts[k1]);

            // On equal scores the two-rank layout is preferred. The strict comparison keeps the
            // earliest run start among equal totals.
            if (score1 >= score2) {
                if (score1 > bestSum) {
                    bestSum = score1;
                    bestK1 = k1;
                    bestRun = run;
                    bestK2 = k2;
                }

            } else if (score2 > bestSum) {
                bestK1 = k1;
                // Setting bestK2 equal to bestK1 records the single-rank layout, which the check
                // below detects with bestK1 == bestK2.
                bestK2 = bestK1;
                bestSum = score2;
                bestRun = run;
            }

        }

        if (bestSum == -1)
            return false;


        // now see if the supplied card fits

        int k = card.getKind().ordinal();
        // Counts are taken again over the whole hand, run cards included, for the final test.
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        int start = bestRun;
        int end = start + count2 - 1;
        // Inside the run, a card of a group rank is always accepted. Any other rank is rejected
        // when more than one copy is held, since the run holds one per rank.
        if (k >= start && k <= end) {
            if (k == bestK1 || k == bestK2)
                return true;
            else if (rankCounts[k] > 1)
                return false;

            return true;
        } else if (k == bestK1 || k == bestK2) {
            if (bestK1 == bestK2) {
                if (rankCounts[bestK1] <= count0 + count1) {
                    return true;
                } else {
                    return false;
                }
            }
            if (k == bestK1) {
                if (rankCounts[bestK1] <= count0) {
                    return true;
                }
            } else {
                if (rankCounts[bestK2] <= count1) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Check for 4-pile layouts with three rank groups (slots 0, 1, 2) and a run of
     * one suit (slot 3).
     *
     * Enumerates every (suit, run-start) pair that could hold the run and keeps
     * the combination with the highest score.
     */
    private boolean canFillFourGroups(CardActor card) {
        int count0 = board.getSlot(0).getCapacity();
        int count1 = board.getSlot(1).getCapacity();
        int count2 = board.getSlot(2).getCapacity();
        int count3 = board.getSlot(3).getCapacity();

        int bestSum = -1;
        int bestSuit = -1;
        int bestRun = -1;
        int bestK1 = -1, bestK2 = -1, bestK3 = -1;

        for (int suit = 0; suit < 4; suit++) {
            for (int i = 1; i <= 12 - count3 + 1; i++) {
                fillRanks(seen, 0);
                int run = i - 1;
                int high = run + count3 - 1;
                ArrayList<CardActor> potentialSet = new ArrayList<>();

                int count = 0;
                for (CardActor testCard : cards) {
                    int k = testCard.getKind().ordinal();
                    // Only cards of this suit inside the window can join the run. Other suits at
                    // those ranks stay available to the groups.
                    if (k >= run && k <= high && testCard.getValue().ordinal() == suit) {
                        if (seen[k] == 0) {
                            count++;
                            seen[k] = 1;
                        }
                    } else
                        potentialSet.add(testCard);
                }

                // set up all possible cards left for the groups
                fillRanks(rankCounts, 0);
                for (CardActor testCard : potentialSet) {
                    if (testCard.isRegularCard()) {
                        int k = testCard.getKind().ordinal();
                        rankCounts[k]++;
                    }
                }


                ArrayList<Integer> best = new ArrayList<>();
                int k1 = pickRank(best);
                best.add(k1);
                int k2 = pickRank(best);
                best.add(k2);
                int k3 = pickRank(best);
                best.add(k3);

                // score 1: three groups of different ranks
                int score1 = count
                        + Math.min(count0, rankCounts[k1])
                        + Math.min(count1, rankCounts[k2])
                        + Math.min(count2, rankCounts[k3]);

                // score 2: groups 0 and 1 share a rank
                int score2 = count
                        + Math.min(count0 + count1, rankCounts[k1])
                        + Math.min(count2, rankCounts[k2]);

                // score 3: all three groups share a rank
                int score3 = count
                        + Math.min(count0 + count1 + count2, rankCounts[k1]);

                int max = Math.max(Math.max(score1, score2), score3);

                // Ties favour three distinct ranks, then the shared-pair layout, then one rank
                // across all three groups.
                if (max == score1) {
                    if (max > bestSum) {
                        bestK1 = k1;
                        bestSum = max;
                        bestSuit = suit;
                        bestK2 = k2;
                        bestRun = run;
                        bestK3 = k3;
                    }
                } else if (max == score2) {
                    if (max > bestSum) {
                        bestK1 = k1;
                        // For the shared-pair layout, bestK1 and bestK2 both hold k1 and bestK3
                        // takes k2, matching score2, which pairs k2 with slot 2.
                        bestK2 = k1;
                        bestSum = max;
                        bestSuit = suit;
                        bestK3 = k2;
                        bestRun = run;
                    }
                } else if (max > bestSum) {
                    bestK1 = k1;
                    bestK2 = k1;
                    // All three hold k1 to mark one rank spread over slots 0-2.
                    bestK3 = k1;
                    bestSum = max;
                    bestSuit = suit;
                    bestRun = run;
                }
            }
        }

        if (bestSum == -1)
            return false;

        // now see if the supplied card fits

        int k = card.getKind().ordinal();
        // getValue supplies the suit, as in the suit tables; getKind supplies the rank.
        int v = card.getValue().ordinal();
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        int start = bestRun;
        int end = start + count3 - 1;
        if (k >= start && k <= end && v == bestSuit) {
            if (k == bestK1 || k == bestK2)
                return true;
            else if (k == bestK3)
                return true;
            else if (rankCounts[k] > 1) {
                return false;
            }
            return true;
        } else if (k == bestK1 || k == bestK2 || k == bestK3) {
            // The equality pattern of bestK1, bestK2 and bestK3 tells which scoring layout won, so
            // each branch checks the count against the matching slot capacities.
            if (bestK1 == bestK2) {
                if (bestK1 == bestK3) {
                    if (rankCounts[bestK1] <= count0 + count1 + count2) {
                        return true;
                    } else {
                        return false;
                    }
                }
                if (k == bestK1) {
                    if (rankCounts[bestK1] <= count0 + count1) {
                        return true;
                    }
                } else if (rankCounts[bestK3] <= count2)
                    return true;
                return false;
            } else if (k == bestK1) {
                if (rankCounts[bestK1] <= count0) {
                    return true;
                }
            } else if (k == bestK2) {
                if (rankCounts[bestK2] <= count1) {
                    return true;
                }
            } else if (rankCounts[bestK3] <= count2) {
                return true;
            }
            return false;
        }
        return false;
    }

    /** Check for 4-pile layouts made of four rank groups. */
    private boolean canFillFourRankGroups(CardActor card) {
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        ArrayList<Integer> best = new ArrayList<>();
        int k1 = pickRank(best);
        best.add(k1);
        int k2 = pickRank(best);
        best.add(k2);
        int k3 = pickRank(best);
        best.add(k3);
        int k4 = pickRank(best);
        best.add(k4);
        int count0 = board.getSlot(0).getCapacity();
        int count1 = board.getSlot(1).getCapacity();
        int count2 = board.getSlot(2).getCapacity();
        int count3 = board.getSlot(3).getCapacity();

        // This follows the three-group pattern across four slots. Each branch compares the room
        // left after all k1 copies with what a later slot still lacks for its rank.
        if (card.getKind().ordinal() == k1) {
            if (rankCounts[k1] <= count0) {
                return true;
            }
            if (rankCounts[k1] <= count1 + count2) {
                if (count1 + count2 - rankCounts[k1] < count2 - rankCounts[k3])
                    return true;
            } else if (rankCounts[k1] <= count0 + count1) {
                if (count0 + count1 - rankCounts[k1] < count1 - rankCounts[k2])
                    return true;
            } else if (rankCounts[k1] <= count1 + count2 + count3) {
                if (count1 + count2 + count3 - rankCounts[k1] < count3 - rankCounts[k3])
                    return true;
            } else if (rankCounts[k1] <= count0 + count1 + count2) {
                if (count0 + count1 + count2 - rankCounts[k1] < count2 - rankCounts[k2])
                    return true;
            } else if (count0 + count1 + count2 + count3 - rankCounts[k1] < count3 - rankCounts[k2]) {
                return true;
            }
        } else if (card.getKind().ordinal() == k2) {
            if ((count0 + count1) + count2 + count3 - rankCounts[k1] < count3 - rankCounts[k2]) {
                return false;
            }
            if ((count0 + count1) - rankCounts[k1] <= count1 - rankCounts[k2]
                    && rankCounts[k2] <= count2 + count3) {
                return true;
            }
            if (rankCounts[k2] <= count1) {
                return true;
            }
        } else if (card.getKind().ordinal() == k3) {
            if ((count0 + count1 + count2) + count3 - rankCounts[k1] < count3 - rankCounts[k2]) {
                return false;
            }
            if ((count0 + count1 + count2) - rankCounts[k1] <= count2 - rankCounts[k2]) {
                return false;
            }
            if (count1 + count2 + count3 - rankCounts[k1] <= count3 - rankCounts[k3]) {
                return false;
            }
            if (rankCounts[k3] <= count2) {
                return true;
            }
        } else if (card.getKind().ordinal() == k4) {
            if ((count0 + count1 + count2) + count3 - rankCounts[k1] < count3 - rankCounts[k2]) {
                return false;
            }
            if ((count0 + count1 + count2) - rankCounts[k1] <= count2 - rankCounts[k2]) {
                return false;
            }
            if ((count1 + count2) + count3 - rankCounts[k1] <= count3 - rankCounts[k3]) {
                return false;
            }
            if ((count0 + count1) - rankCounts[k1] <= count1 - rankCounts[k2]) {
                return false;
            }
            if ((count1 + count2) - rankCounts[k1] <= count2 - rankCounts[k3]) {
                return false;
            }
            if (rankCounts[k4] <= count3) {
                return true;
            }
        }
        return false;
    }

    /** Dispatches to the fit check matching the slot types of this player's board. */
    private boolean canPlayOnLayout(CardActor card) {
        // Layout combinations not listed below fall through to false, and takeTurn then draws from
        // the deck.
        if (board.getSlotCount() == 1) {
            CardPile slot1 = board.getSlot(0);
            if (slot1.isRun()) {
                return canFitRun(card);
            }
            if (slot1.isSet()) {
                return canFitSet(card);
            }
            if (slot1.isSuitGroup()) {
                return canFitSuitGroup(card);
            }
            if (slot1.isSuitRun()) {
                return canFitSuitRun(card);
            }
            if (slot1.isDoubleLayout()) {
                return canFitDoubleLayout(card);
            }
            if (slot1.isSingleOnlyLayout()) {
                return canFitSingleOnlyLayout(card);
            }
        } else if (board.getSlotCount() == 2) {
            CardPile slot1 = board.getSlot(0);
            CardPile slot2 = board.getSlot(1);
            if (slot1.isSet()) {
                if (slot2.isSet()) {
                    return canFitTwoSets(card);
                }
                if (slot2.isRun()) {
                    return canFitSetAndRun(card);
                }
                if (slot2.isSuitGroup()) {
                    return canFitSetAndSuitGroup(card);
                }
                if (slot2.isSuitRun()) {
                    return canFitSetAndSuitRun(card);
                }
            } else if (slot1.isRun()) {
                // Two runs go to canGroupCardTwoSets, and a run with a suit group goes to
                // canFitTwoRuns.
                if (slot2.isRun()) {
                    return canGroupCardTwoSets(card);
                }
                if (slot2.isSuitGroup()) {
                    return canFitTwoRuns(card);
                }
            } else {
                if (slot1.isSuitGroup() && slot2.isSuitGroup()) {
                    return canFitTwoSuitGroups(card);
                }
                if (slot1.isDoubleLayout() && slot2.isDoubleLayout()) {
                    return canFitTwoDoubleLayouts(card);
                }
            }
        } else if (board.getSlotCount() == 3) {
            CardPile slot1 = board.getSlot(0);
            CardPile slot2 = board.getSlot(1);
            CardPile slot3 = board.getSlot(2);
            if (slot1.isSet() && slot2.isSet()) {
                if (slot3.isSet()) {
                    return canFillThreeGroups(card);
                }
                if (slot3.isRun()) {
                    return canFillMixedGroups(card);
                }
            }
        } else {
            // Any slot count other than 1, 2 or 3 reads slots 0 to 3.
            CardPile slot1 = board.getSlot(0);
            CardPile slot2 = board.getSlot(1);
            CardPile slot3 = board.getSlot(2);
            CardPile slot4 = board.getSlot(3);
            if (slot1.isSet() && slot2.isSet() && slot3.isSet()) {
                if (slot4.isSet()) {
                    return canFillFourRankGroups(card);
                }
                if (slot4.isSuitRun()) {
                    return canFillFourGroups(card);
                }
            }
        }
        return false;
    }

    /** Rank-ordered comparator for sorting the hand by rank then suit. */
    protected class RankComparator implements Comparator {

        @Override
        public int compare(Object obj, Object obj1) {
            CardActor one = (CardActor) obj;
            CardActor two = (CardActor) obj1;
            return compareRankThenSuit(one, two);
        }

        RankComparator() {

        }

        /**
         * Order follows getKind's enum order, then getValue's, so reordering either enum changes
         * the sort.
         */
        public int compareRankThenSuit(CardActor one, CardActor two) {
            if (one.getKind() != two.getKind())
                return one.getKind().compareTo(two.getKind());
            else
                return one.getValue().compareTo(two.getValue());
        }
    }


    private class Quad {
        public int base1;
        public int base2;
        public int start1;
        public int start2;

        public Quad(int base1, int base2, int start1, int start2) {
            this.base1 = base1;
            this.base2 = base2;
            this.start1 = start1;
            this.start2 = start2;
        }
    }

    private class Assignment {
        public CardPile pile;
        public CardActor card;
        public boolean faceDown;


        public Assignment(CardPile pile, CardActor card, boolean faceDown) {
            this.pile = pile;
            this.card = card;
            this.faceDown = faceDown;
        }

        public void update(CardPile pile, CardActor card, boolean faceDown) {
            this.pile = pile;
            this.card = card;
            this.faceDown = faceDown;
        }
    }

    protected class SuitComparator implements Comparator {

        /**
         * Sorts cards by suit, then rank. Wild and Skip always sort to the end.
         */
        @Override
        public int compare(Object obj, Object obj1) {
            CardActor one = (CardActor) obj;
            CardActor two = (CardActor) obj1;
            return compareByRankThenSuit(one, two);
        }

        SuitComparator() {

        }

        /**
         * Wild and skip sort after every regular card. Regular cards compare by getValue first,
         * then by getKind.
         */
        public int compareByRankThenSuit(CardActor one, CardActor two) {
            if (one.getKind() == GameConstants.CardRank.WILD ||
                    one.getKind() == GameConstants.CardRank.SKIP)
                return 1;
            else if (two.getKind() == GameConstants.CardRank.WILD ||
                    two.getKind() == GameConstants.CardRank.SKIP)
                return -1;
            else if (one.getValue() != two.getValue())
                return one.getValue().compareTo(two.getValue());
            else
                return one.getKind().compareTo(two.getKind());
        }
    }

}
