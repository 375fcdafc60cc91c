package com.tordenia.phase;
import com.badlogic.gdx.e.a.b_2;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Searches the hand for card groups that fit the board's slots. Each finder returns one list per
 * slot, in slot order, each sized to that slot's required count, or null when no layout fits.
 */
public class HandArranger extends b_2 {
    protected Board board;
    protected ArrayList<Card> cards;

    /** Comparator that sorts on rank first, then on suits second */
    protected class RankComparator implements Comparator {
        RankComparator() {}
        @Override
        public int compare(Object o1, Object o2) { return compareRankThenSuit((Card) o1, (Card) o2); }
        public int compareRankThenSuit(Card one, Card two) {
            if (one.getKind() != two.getKind()) return one.getKind().compareTo(two.getKind());
            else return one.getValue().compareTo(two.getValue());
        }
    }

    /** Per-rank counters used while searching for groups */
    private int[] rankCounts, seen;

    /** A set followed by a run of one suit */
    private ArrayList<ArrayList<Card>> findSetAndRunPair() {
        int set = board.getSlot(0).getRequiredCount(), run = board.getSlot(1).getRequiredCount(), wilds = countWilds();
        // seen and rankCounts are shared fields, so each search resets them before counting and
        // must not rely on values another search left.
        fillRanks(seen, 0);
        countRanks(seen);
        boolean found = false;
        // Only ordinals 0 to 11 are checked, so a rank at ordinal 12 or above never passes this
        // early exit.
        for (int rank = 0; rank < 12; rank++) {
            // A set needs at least one real card; wilds alone never qualify.
            if (seen[rank] > 0 && seen[rank]+wilds >= set) {
                found = true;
                break;
            }
        }
        if (!found) return null;
        int bestScore = 0, maxRank = -1, maxSuit = -1, runStart = -1;
        for (int suit = 0; suit < 4; suit++) {
            // rank is 1-based here, and rank-1 is the ordinal.
            for (int rank = 1; rank <= 12; rank++) {
                int setCount = 0;
                if (seen[rank-1] > 0 && seen[rank-1]+wilds >= set) {
                    // cards of other suits go to the set first, the run suit only if still needed
                    ArrayList<Card> hand = new ArrayList<>();
                    for (Card card : cards) {
                        // Other suits are taken first so the run suit's copy of this rank stays
                        // free for the run.
                        if (card.isRegularCard() && card.getKind().ordinal() == rank-1 && card.getValue().ordinal() != suit && setCount < set) {
                            setCount++;
                            continue;
                        }
                        hand.add(card);
                    }
                    for (Card card : cards) {
                        // The run suit's own card goes into the set only if the other suits fell
                        // short.
                        if (card.isRegularCard() && card.getKind().ordinal() == rank-1 && card.getValue().ordinal() == suit && setCount < set) {
                            setCount++;
                            hand.remove(card);
                        }
                    }
                    if (setCount <= 0 || setCount+wilds < set) continue;
                    // The window covers ordinals runRank-1 to runRank+run-2. With run=4, runRank
                    // goes from 1 to 9, giving windows 0-3 through 8-11.
                    for (int runRank = 1; runRank <= 13 - run; runRank++) {
                        fillRanks(rankCounts, 0);
                        int runCount = 0;
                        for (Card card : hand) {
                            if (card.getKind().ordinal() >= runRank-1 && card.getKind().ordinal() <= runRank + run - 2)
                                if (card.getValue().ordinal() == suit && rankCounts[card.getKind().ordinal()] == 0) {
                                    runCount++; rankCounts[card.getKind().ordinal()] = 1;
                                }
                        }
                        if (runCount <= 0) continue;
                        int score = setCount + runCount;
                        // Wilds must cover the gaps in both groups. With set 3, run 4 and 2 wilds,
                        // a score of 5 is enough. The strict > keeps the first layout on ties.
                        if (score+wilds >= set+run && score > bestScore) {
                            bestScore = score;
                            runStart = runRank - 1;
                            maxSuit = suit;
                            maxRank = rank - 1;
                        }
                    }
                }
            }
        }
        if (maxRank == -1) return null;
        ArrayList<ArrayList<Card>> result = new ArrayList<>(2);
        ArrayList<Card> setCards = new ArrayList<>(set);
        ArrayList<Card> runCards = new ArrayList<>(run);
        result.add(setCards);
        result.add(runCards);
        // Slots start as null so cards can be placed by position and the gaps found later.
        for (int i = 0; i < set; i++) setCards.add(null);
        for (int i = 0; i < run; i++) runCards.add(null);
        int setCount = 0;
        ArrayList<Card> hand = new ArrayList<>();
        for (Card card : cards) {
            // This uses the same order as the search, so it rebuilds the set that was scored.
            if (card.isRegularCard() && card.getKind().ordinal() == maxRank && card.getValue().ordinal() != maxSuit && setCount < set) {
                setCards.set(setCount, card);
                setCount ++;
                continue;
            }
            hand.add(card);
        }
        for (Card card : cards) {
            if (card.isRegularCard() && card.getKind().ordinal() == maxRank && card.getValue().ordinal() == maxSuit)
                if (setCount < set) { setCards.set(setCount, card); hand.remove(card); setCount ++; }
        }
        int lastSuitRank = run + runStart - 1;
        ArrayList<Card> wildCards = new ArrayList<>();
        for (Card card : hand) {
            if (card.getKind().ordinal() >= runStart && card.getKind().ordinal() <= lastSuitRank && card.getValue().ordinal() == maxSuit) {
                // A card's run position is its ordinal minus runStart. A second card of a rank
                // already placed is left out.
                if (runCards.get(card.getKind().ordinal() - runStart) == null)
                    runCards.set(card.getKind().ordinal() - runStart, card);
            } else if (card.getKind() == CardModel.Rank.WILD)
                wildCards.add(card);
        }
        int wildsPut = 0;
        // Gaps are filled set first, then run. This relies on the scoring check having counted
        // enough wilds, since wildCards.get throws if the list runs short.
        for (int i = 0; i < setCards.size(); i++)
            if (setCards.get(i) == null) { setCards.set(i, wildCards.get(wildsPut)); wildsPut++; }
        for (int i = 0; i < runCards.size(); i++)
            if (runCards.get(i) == null) { runCards.set(i, wildCards.get(wildsPut)); wildsPut++; }
        return result;
    }

    /** Two runs of consecutive ranks, any suits */
    private ArrayList<ArrayList<Card>> findRunAndSetPair() {
        int set = board.getSlot(0).getRequiredCount(), run = board.getSlot(1).getRequiredCount(), wilds = countWilds();
        // This returns the first pair of windows that fits, lowest ranks first, not the best
        // scoring one.
        for (int startRank = 1; startRank <= 13-set; startRank++) {
            ArrayList<Card> setCards = new ArrayList<>(set);
            ArrayList<Card> hand = new ArrayList<>();
            for (int i = 0; i < set; i++) setCards.add(null);
            int count = 0, endRank = startRank+set-1;
            for (Card card : cards) {
                if (card.isRegularCard()) {
                    // One card per rank of the first window is placed by position. Extra copies go
                    // to hand and can serve the second run. Wilds are not regular cards, so they
                    // never enter hand.
                    if (card.getKind().ordinal() >= startRank-1 && card.getKind().ordinal() <= endRank-1
                            && setCards.get(card.getKind().ordinal()-startRank+1) == null) {
                        setCards.set(card.getKind().ordinal()-startRank+1, card);
                        count++;
                        continue;
                    }
                    hand.add(card);
                }
            }
            if (count == 0 || count+wilds < set) continue;
            // The second window is searched only over the leftover hand, so no card is used twice.
            for (int rank = 1; rank <= 13-run; rank++) {
                ArrayList<Card> runCards = new ArrayList<>(run);
                for (int i = 0; i < run; i++) runCards.add(null);
                int runCount = 0, lastRank = rank+run-1;
                for (Card card : hand) {
                    if (card.isRegularCard() && card.getKind().ordinal() >= rank-1 && card.getKind().ordinal() <= lastRank-1)
                        if (runCards.get(card.getKind().ordinal()- rank +1) == null) {
                            runCards.set(card.getKind().ordinal()- rank +1, card);
                            runCount++;
                        }
                }
                // Each group needs at least one real card.
                if (runCount == 0 || count+runCount+wilds < set+run) continue;

                ArrayList<ArrayList<Card>> result = new ArrayList<>();
                result.add(setCards); result.add(runCards);
                ArrayList<Card> wildCards = new ArrayList<>();
                // Wilds are taken from the full hand because they were never added to hand.
                for (Card card : cards) {
                    if (card.getKind() == CardModel.Rank.WILD) wildCards.add(card);
                }
                int wildsPut = 0;
                for (int i = 0; i < setCards.size(); i++)
                    if (setCards.get(i) == null) { setCards.set(i, wildCards.get(wildsPut)); wildsPut++; }
                for (int i = 0; i < runCards.size(); i++)
                    if (runCards.get(i) == null) { runCards.set(i, wildCards.get(wildsPut)); wildsPut++; }
                return result;
            }
        }
        return null;
    }

    /** Three sets, sharing a rank where the counts allow it */
    private ArrayList<ArrayList<Card>> findThreeSets() {
        int slotA = board.getSlot(0).getRequiredCount(), slotB = board.getSlot(1).getRequiredCount(), slotC = board.getSlot(2).getRequiredCount(), wilds = countWilds();
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        int rank1, rank2, rank3;
        ArrayList<Integer> tempRankSelect = new ArrayList<>();
        // Each pick is given the ranks already picked.
        rank1 = pickRank(tempRankSelect);
        tempRankSelect.add(rank1);
        rank2 = pickRank(tempRankSelect);
        tempRankSelect.add(rank2);
        rank3 = pickRank(tempRankSelect);
        tempRankSelect.add(rank3);
        // If one rank can fill all three slots with wilds, every set uses it. For example, slots
        // 3,3,3 with 4 cards of that rank and 5 wilds.
        if (rankCounts[rank1] >= 3 && rankCounts[rank1]+wilds >= slotA+slotB+slotC) {
            rank2 = rank1;
            rank3 = rank1;
        }
        // Math.min caps a rank at the slots it fills, so surplus copies add nothing. Slots 3,3,3,
        // with rank1 at 5 cards, rank2 at 2 and 2 wilds: 5+2+2=9, so A and B take rank1 and C
        // takes rank2.
        if (rank1 != rank2)
            if (rankCounts[rank1] >= 2 && rankCounts[rank2] > 0)
                if (Math.min(rankCounts[rank1], slotA+slotB) + Math.min(rankCounts[rank2], slotC) + wilds >= slotA+slotB+slotC) {
                    rank3 = rank2;
                    rank2 = rank1;
                }
        // This is reached only if the previous merge did not apply. It puts rank1 in A and C, and
        // rank2 in B.
        if (rank1 != rank2)
            if (rankCounts[rank1] >= 2 && rankCounts[rank2] > 0)
                if (Math.min(rankCounts[rank1], slotA+slotC) + Math.min(rankCounts[rank2], slotB) + wilds >= slotA+slotB+slotC)
                    rank3 = rank1;
        // Three distinct ranks need a real card each and enough cards overall. The merged layouts
        // were checked when they were chosen.
        if (rank1 != rank2 && rank1 != rank3) {
            if (rankCounts[rank1] <= 0 || rankCounts[rank2] <= 0 || rankCounts[rank3] <= 0
                    || Math.min(rankCounts[rank1], slotA) + Math.min(rankCounts[rank2], slotB)
                    + Math.min(rankCounts[rank3], slotC) + wilds < slotA+slotB+slotC) return null;
        }
        int count1 = 0, count2 = 0, count3 = 0;
        ArrayList<ArrayList<Card>> result;
        ArrayList<Card> handA = new ArrayList<>();
        ArrayList<Card> handB = new ArrayList<>();
        ArrayList<Card> handC = new ArrayList<>();
        result = new ArrayList<>(3);
        result.add(handA);
        result.add(handB);
        result.add(handC);
        for (int i = 0; i < slotA; i++) handA.add(null);
        for (int i = 0; i < slotB; i++) handB.add(null);
        for (int i = 0; i < slotC; i++) handC.add(null);
        if (rank1 == rank2 && rank1 == rank3) {
            for (Card card : cards) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2++; }
                    else if (count3 < slotC) { handC.set(count3, card); count3++; }
                }
            }
            // every set needs at least one real card, borrow from the earlier sets
            if (count2 == 0) { handB.set(count2, handA.get(count1-1)); count1--; count2++; }
            if (count3 == 0) {
                if (count1 > 1) { handC.set(count3, handA.get(count1-1)); count1--; count3++; }
                else { handC.set(count3, handB.get(count2-1)); count2--; count3++; }
            }
            // Wilds fill the lowest open slot of A, then B, then C. Because count1 was lowered
            // after a borrow, a wild overwrites the copy left in handA.
            for (Card card : cards) {
                if (card.getKind() == CardModel.Rank.WILD) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2++; }
                    else if (count3 < slotC) { handC.set(count3, card); count3++; }
                }
            }
            return result;
        } else if (rank1 == rank2) {
            for (Card card : cards) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2++; }
                } else if (card.getKind().ordinal() == rank3) {
                    if (count3 < slotC) { handC.set(count3, card); count3++; }
                }
            }
            // A's last real card moves to B, and its old position is overwritten by a wild in the
            // loop below.
            if (count2 == 0) { handB.set(count2, handA.get(count1-1)); count1--; count2++; }
            for (Card card : cards) {
                if (card.getKind() == CardModel.Rank.WILD) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2++; }
                    else if (count3 < slotC) { handC.set(count3, card); count3++; }
                }
            }
            return result;
        } else if (rank1 == rank3) {
            for (Card card : cards) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count3 < slotC) { handC.set(count3, card); count3++; }
                } else if (card.getKind().ordinal() == rank2) {
                    if (count2 < slotB) { handB.set(count2, card); count2++; }
                }
            }
            // A's last real card moves to C, and a wild later overwrites its old position in A.
            if (count3 == 0) { handC.set(count3, handA.get(count1-1)); count1--; count3++; }
            for (Card card : cards) {
                if (card.getKind() == CardModel.Rank.WILD) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2++; }
                    else if (count3 < slotC) { handC.set(count3, card); count3++; }
                }
            }
            return result;
        } else {
            // A needed count is negative when a rank has more cards than its slot, and that set
            // then gets no wilds. Wilds beyond all three needs are left out.
            int needed1 = slotA - rankCounts[rank1];
            int needed2 = slotB - rankCounts[rank2];
            int needed3 = slotC - rankCounts[rank3];
            for (Card card : cards) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                } else if (card.getKind().ordinal() == rank2) {
                    if (count2 < slotB) { handB.set(count2, card); count2++; }
                } else if (card.getKind().ordinal() == rank3) {
                    if (count3 < slotC) { handC.set(count3, card); count3++; }
                } else if (card.getKind() == CardModel.Rank.WILD) {
                    if (needed1 > 0) {
                        handA.set(count1, card);
                        needed1--;
                        count1++;
                    } else if (needed2 > 0) {
                        handB.set(count2, card);
                        needed2--;
                        count2++;
                    } else if (needed3 > 0) {
                        handC.set(count3, card);
                        needed3--;
                        count3++;
                    }
                }
            }
            return result;
        }
    }

    /** Two sets followed by a run */
    private ArrayList<ArrayList<Card>> findRunAndTwoSets() {
        int slotA = board.getSlot(0).getRequiredCount(), slotB = board.getSlot(1).getRequiredCount(), slotC = board.getSlot(2).getRequiredCount(), wilds = countWilds();
        fillRanks(seen, 0);
        countRanks(seen);
        boolean found = false;
        for (int rank = 0; rank < 12; rank++) {
            if (seen[rank] > 0 && seen[rank]+wilds >= slotA) {
                found = true;
                break;
            }
        }
        if (!found) return null;
        ArrayList<Card> handA;
        ArrayList<Card> handB;
        ArrayList<Card> handC;
        int rank1 = -1, rank2 = -1, bestScore = -1, runStart = -1;
        // The run ignores suit here, and each window takes the first card of each rank. Further
        // copies of window ranks are not added to hand, so they cannot join a set.
        for (int runRank = 1; runRank <= 13-slotC; runRank++) {
            // seen is reused as a per-window marker, replacing the counts from the early exit.
            fillRanks(seen, 0);
            ArrayList<Card> hand = new ArrayList<>();
            int runCount = 0;
            for (Card card : cards) {
                if (card.getKind().ordinal() >= runRank-1 && card.getKind().ordinal() <= runRank + slotC - 2) {
                    if (seen[card.getKind().ordinal()] == 0) { runCount++; seen[card.getKind().ordinal()] = 1; }
                }
                else
                    hand.add(card);
            }

            fillRanks(rankCounts, 0);
            for (Card card : hand) {
                if (card.isRegularCard()) rankCounts[card.getKind().ordinal()] ++;
            }
            ArrayList<Integer> tempRankSelect = new ArrayList<>();
            int pick1 = pickRank(tempRankSelect);
            tempRankSelect.add(pick1);
            int pick2 = pickRank(tempRankSelect);
            tempRankSelect.add(pick2);
            // set1Unique fills both sets from pick1, while set2Distinct uses one rank per set.
            // Slots 3,3,4 with a full run, pick1 at 5 cards, pick2 at 1 and 1 wild: unique is
            // 4+5+1=10, distinct is 4+3+1+1=9.
            int set1Unique = runCount + Math.min(rankCounts[pick1], slotA + slotB) + wilds;
            int set2Distinct = runCount + Math.min(rankCounts[pick1], slotA) + Math.min(rankCounts[pick2], slotB) + wilds;
            // The same-rank layout is used only when it scores higher, pick1 has a real card for
            // each set, and all slots are covered.
            if (set1Unique > set2Distinct && runCount > 0 && rankCounts[pick1] >= 2 &&
                    set1Unique >= slotA + slotB + slotC) {
                if (set1Unique <= bestScore) continue;
            } else if (runCount <= 0 || rankCounts[pick1] <= 0 || rankCounts[pick2] <= 0 ||
                    set2Distinct < slotA + slotB + slotC || set1Unique <= bestScore) {
                continue;
            }
            bestScore = set1Unique;
            rank1 = pick1;
            rank2 = pick2;
            runStart = runRank-1;
        }
        // bestScore stays -1 when no window passes.
        if (bestScore == -1) return null;

        ArrayList<ArrayList<Card>> result;

        handA = new ArrayList<>();
        handB = new ArrayList<>();
        handC = new ArrayList<>();
        result = new ArrayList<>(3);
        result.add(handA);
        result.add(handB);
        result.add(handC);
        for (int i = 0; i < slotA; i++) handA.add(null);
        for (int i = 0; i < slotB; i++) handB.add(null);
        for (int i = 0; i < slotC; i++) handC.add(null);

        int lastSuitRank = slotC + runStart - 1, count1 = 0, count2 = 0;
        ArrayList<Card> hand = new ArrayList<>();
        for (Card card : cards) {
            // In this build, extra copies of window ranks go to hand.
            if (card.getKind().ordinal() >= runStart && card.getKind().ordinal() <= lastSuitRank) {
                if (handC.get(card.getKind().ordinal() - runStart) == null)
                    handC.set(card.getKind().ordinal() - runStart, card);
                else
                    hand.add(card);
            } else
                hand.add(card);
        }
        if (rank1 == rank2) {
            for (Card card : hand) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2 += 1; }
                }
            }
            // A's last real card moves to B. Its old position in A is overwritten by a wild in the
            // next loop.
            if (count2 == 0) { handB.set(count2, handA.get(count1-1)); count1--; count2++; }
        } else {
            for (Card card : hand) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1 += 1; }
                } else if (card.getKind().ordinal() == rank2) {
                    if (count2 < slotB) { handB.set(count2, card); count2 += 1; }
                }
            }
        }
        ArrayList<Card> wildCards = new ArrayList<>();
        // Wilds fill A, then B; only the wilds left over fill gaps in the run.
        for (Card card : hand) {
            if (card.getKind() == CardModel.Rank.WILD) {
                if (count1 < slotA) { handA.set(count1, card); count1++; }
                else if (count2 < slotB) { handB.set(count2, card); count2++; }
                else
                    wildCards.add(card);
            }
        }
        int wildsPut = 0;
        for (int i = 0; i < handC.size(); i++)
            if (handC.get(i) == null) { handC.set(i, wildCards.get(wildsPut)); wildsPut++; }
        return result;
    }
}
