package com.tordenia.phase;

import com.badlogic.gdx.e.a.a_2;
import com.badlogic.gdx.e.a.b_2;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Each pick*Candidate method returns one card from cards that the hand can best spare for one
 * phase layout, or null when nothing qualifies.
 */
public class HandArranger extends b_2 {

    protected CardZone board;
    protected com.badlogic.gdx.graphics.g2d.n countBounds;
    protected Indicator indicator;
    private final a_2 activateBoardAction = new a_2() {
        @Override
        public boolean a(float delta) {
            HandArranger.this.board.setActive(true);
            return true;
        }
    };
    protected MatchSession game;
    protected ArrayList<CardActor> cards;
    protected Comparator<CardActor> cardOrder;

    /**
     * Holds two different things depending on the method: per-rank card counts indexed by rank
     * ordinal (0..11), or window scores indexed by a run's start rank. Each method refills it
     * before use, so callers never rely on an earlier value.
     */
    private int[] rankCounts;
    /**
     * Per-rank flags for the window currently being scored, so a rank held several times counts
     * once. It is reset for every window.
     */
    private int[] seen;
    private int[] suitCounts;
    /**
     * Indexed as suit ordinal * 12 + rank ordinal, giving 48 slots. For example, suit 2, rank 5 is
     * index 29.
     */
    private int[] suitRankCounts;
    /**
     * Index 0 counts even rank ordinals and index 1 counts odd ones.
     */
    private int[] parityCounts;
    /**
     * Indexed as suit ordinal * 2 + rank parity, giving 8 slots. For example, suit 3 with an odd
     * rank is index 7.
     */
    private int[] halfSuitCounts;

    private class Quad {

        public int first;
        public int second;
        public int third;
        public int fourth;

        public Quad(int f, int s, int t, int u) {
            first = f; second = s; third = t; fourth = u;
        }

    }

    private class Triple {

        public int first;
        public int second;
        public int third;

        public Triple(int f, int s, int t) {
            first = f; second = s; third = t;
        }

    }

    private class Assignment {

        public CardPile pile;
        public CardActor card;
        public boolean faceDown;

        public Assignment(CardPile p, CardActor c, boolean f) {
            pile = p;
            card = c;
            faceDown = f;
        }

        public void update(CardPile p, CardActor c, boolean f) {
            pile = p;
            card = c;
            faceDown = f;
        }

    }

    // Orders by suit, then rank; wild and skip cards go last.
    protected class SuitComparator implements Comparator<CardActor> {

        @Override
        public int compare(CardActor o1, CardActor o2) {
            return compareByRankThenSuit(o1, o2);
        }

        SuitComparator() {}

        public int compareByRankThenSuit(CardActor o1, CardActor o2) {
            // o1 is tested first, so a wild or skip o1 returns 1 even when o2 is also wild or
            // skip.
            if (o1.getKind() == CardModel.CardRank.WILD || o1.getKind() == CardModel.CardRank.SKIP) return 1;
            if (o2.getKind() == CardModel.CardRank.WILD || o2.getKind() == CardModel.CardRank.SKIP) return -1;
            if (o1.getValue() != o2.getValue()) return o1.getValue().compareTo(o2.getValue());
            return o1.getKind().compareTo(o2.getKind());
        }

    }

    // Orders by rank, then suit.
    protected class RankComparator implements Comparator<CardActor> {

        @Override
        public int compare(CardActor o1, CardActor o2) {
            return compareRankThenSuit(o1, o2);
        }

        RankComparator() {}

        public int compareRankThenSuit(CardActor o1, CardActor o2) {
            // Compares getKind ordinals first, then getValue, which is the reverse of
            // SuitComparator.
            if (o1.getKind() != o2.getKind()) return o1.getKind().compareTo(o2.getKind());
            return o1.getValue().compareTo(o2.getValue());
        }

    }

    private CardActor pickRunCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        // Preference #1: Prefer cards that aren't incorporated into any successful runs.
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);

        // Windows count distinct ranks, so a rank held more than once has a spare copy that can go
        // without shrinking any run.
        for (CardActor card : cards)
            if (card.isRegularCard()              // Must not be a wild card.
            && rankCounts[card.getKind().ordinal()] > 1     // Must not be part of any successful set
            && !(player.isDealing() && game.findMatchingSlot(card) != null)     // Skip cards that match a slot while the next player is dealing
                )
                return card;

        // Preference #2: Prefer cards that are part of runs with the least successes.
        int numberOfCards = board.getSlot(0).getCapacity();
        int topScore = -1;
        // Both extremes only take positive scores. If every score is zero, minScore stays 100, no
        // card matches, and the method returns null.
        int minScore = 100;

        // Starts that are never evaluated keep -1, so they can never equal minScore (always at
        // least 1 or the 100 sentinel) or a positive topScore.
        fillRanks(rankCounts, -1);
        // Enumerates every run window that fits in ranks 0..11. With a capacity of 4, first runs
        // from 0 to 8, and the last window covers ranks 8..11.
        for (int o = 1; o <= 12 - numberOfCards+1; o++) {
            fillRanks(seen, 0);
            int first = o-1;
            int last  = first + numberOfCards - 1;
            int count = 0;

            for (CardActor card : cards) {
                int v = card.getKind().ordinal();
                if (v >= first && v <= last && seen[v] == 0) {
                    seen[v] = 1;
                    count++;
                }
            }

            // A window's score is the number of distinct ranks the whole hand covers in it, stored
            // under its start rank.
            rankCounts[first] = count;
            if (rankCounts[first] > 0 && rankCounts[first] > topScore) topScore = rankCounts[first];
            if (rankCounts[first] > 0 && rankCounts[first] < minScore) minScore = rankCounts[first];
        }

        // The card's own rank is looked up as a window start, so this selects cards that begin a
        // least-covered window.
        for (CardActor card : cards)
            if (card.isRegularCard() && rankCounts[card.getKind().ordinal()] == minScore) {
                // Found a card in the lowest-scoring run.  But is it the lowest scoring *card* in it?
                int v = card.getKind().ordinal();
                boolean lowest = true;
                // Scans the earlier starts whose windows also contain rank v. For example, with a
                // capacity of 4 and v = 5, it checks starts 2, 3 and 4.
                for (int i = Math.max(0, v - numberOfCards + 1); i < v; i++)
                    if (rankCounts[i] == topScore) {
                        lowest = false;
                        break;
                    }

                if (lowest && !(player.isDealing() && game.findMatchingSlot(card) != null)     // Skip cards that match a slot while the next player is dealing
                ) return card;
            }

        // Something went wrong...
        return null;
    }

    private CardActor pickParityCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        fillParities(0);
        countParities();
        int minScore = 100;

        // Only parity groups that are actually held are compared, so an empty group cannot win.
        for (int i = 0; i < 2; i++)
            if (parityCounts[i] > 0 && parityCounts[i] < minScore)
                minScore = parityCounts[i];

        for (CardActor card : cards)
            if (card.isRegularCard()
            && parityCounts[card.getKind().ordinal() % 2] == minScore
            && !(player.isDealing() && game.findMatchingSlot(card) != null)
                )
                return card;

        return null;
    }

    private CardActor pickSuitRankCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        fillParitySuits(0);
        countParitySuits();
        int minScore = 100;

        for (int i = 0; i < 8; i++)
            if (halfSuitCounts[i] > 0 && halfSuitCounts[i] < minScore)
                minScore = halfSuitCounts[i];

        // Picks a card from the smallest non-empty suit-and-parity bucket, using the
        // halfSuitCounts layout.
        for (CardActor card : cards)
            if (card.isRegularCard()
            && halfSuitCounts[card.getValue().ordinal() * 2 +
                card.getKind().ordinal() % 2] == minScore
            && !(player.isDealing() && game.findMatchingSlot(card) != null)
               )
                return card;

        return null;
    }

    private CardActor pickGridCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        // Preference #1: Prefer cards that aren't incorporated into any successful suit groups.
        fillSuitRanks(suitRankCounts, 0);
        countSuitRanks(suitRankCounts, true);

        // A card is spare here if the same suit and rank appear more than once.
        for (CardActor card : cards)
            if (card.isRegularCard()            // Must not be a wild card.
            && suitRankCounts[card.getValue().ordinal() * 12 +
                    card.getKind().ordinal()] > 1   // Must not be part of any successful suit group
            && !(player.isDealing() && game.findMatchingSlot(card) != null)     // Skip cards that match a slot while the next player is dealing
               )
                return card;

        // Preference #2: Prefer cards that are part of runs with the least successes.
        int numberOfCards = board.getSlot(0).getCapacity();
        int topScore = -1;
        int minScore = 100;

        fillSuitRanks(suitRankCounts, -1);
        for (int s = 0; s < 4; s++)
            for (int o = 1; o <= 12 - numberOfCards+1; o++) {
                fillRanks(seen, 0);
                int first = o-1;
                int last  = first + numberOfCards - 1;
                int count = 0;

                for (CardActor card : cards) {
                    int v = card.getKind().ordinal();
                    if (v >= first && v <= last && seen[v] == 0) {
                        seen[v] = 1;
                        count++;
                    }
                }

                // Stored per suit at s * 12 + first, so each suit has its own row of window
                // scores.
                suitRankCounts[s * 12 + first] = count;
                if (suitRankCounts[s * 12 + first] > 0 && suitRankCounts[s * 12 + first] > topScore) topScore = suitRankCounts[s * 12 + first];
                if (suitRankCounts[s * 12 + first] > 0 && suitRankCounts[s * 12 + first] < minScore) minScore = suitRankCounts[s * 12 + first];
            }

        for (CardActor card : cards)
            if (card.isRegularCard() && suitRankCounts[card.getValue().ordinal() * 12 +
                card.getKind().ordinal()] == minScore) {
                // Found a card in the lowest-scoring run.  But is it the lowest scoring *card* in it?
                int v = card.getKind().ordinal();
                boolean lowest = true;
                for (int i = Math.max(0, v - numberOfCards + 1); i < v; i++)
                    if (suitRankCounts[card.getValue().ordinal() * 12 + i] == topScore) {
                        lowest = false;
                        break;
                    }

                if (lowest && !(player.isDealing() && game.findMatchingSlot(card) != null)     // Skip cards that match a slot while the next player is dealing
                ) return card;
            }

        // Something went wrong...
        return null;
    }

    private CardActor pickRankCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        int minScore = 100;

        for (int i = 0; i < 12; i++)
            if (rankCounts[i] > 0 && rankCounts[i] < minScore)
                minScore = rankCounts[i];

        for (CardActor card : cards)
            if (card.isRegularCard()
            && rankCounts[card.getKind().ordinal()] == minScore
            && !(player.isDealing() && game.findMatchingSlot(card) != null)
               )
                return card;

        return null;
    }

    private CardActor pickMeldCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        // Slot 0 sets how many cards of one rank are kept for the set, and slot 1 sets the run
        // length.
        int numberOfRunCards = board.getSlot(0).getCapacity();
        int numberOfCards = board.getSlot(1).getCapacity();
        int topScore = -1;
        int likelySet = -1;
        int likelyRun = -1;

        // Look for a hole or two in the most likely run you could create.
        for (int rank = 1; rank <= 12; rank++) {
            // Up to slot-0-capacity regular cards of this rank are reserved for the set. Extra
            // copies and non-regular cards stay in remaining and may still fill the run.
            ArrayList<CardActor> remaining = new ArrayList<>();
            int numberWild = 0;

            // Find remaining cards.
            for (CardActor card : cards)
                if (card.isRegularCard() && card.getKind().ordinal() == rank - 1
                && numberWild < numberOfRunCards
                    )
                    numberWild++;
                else
                    remaining.add(card);

            // Find the best possible run involving this particular rank.
            for (int o = 1; o <= 12 - numberOfCards+1; o++) {
                fillRanks(seen, 0);
                int first = o-1;
                int last  = first + numberOfCards - 1;
                int count = 0;

                for (CardActor card : remaining) {
                    int v = card.getKind().ordinal();
                    if (v >= first && v <= last && seen[v] == 0) {
                        seen[v] = 1;
                        count++;
                    }
                }

                // A window counts only if remaining covers at least one of its ranks. The strict
                // comparison means the lowest rank and earliest window win ties.
                if (count>0 && count+numberWild>topScore){
                    topScore  = count+numberWild;
                    likelySet = rank - 1;
                    likelyRun = first;
                }
            }
        }

        final int endOfRun = likelyRun + numberOfCards - 1;

        fillRanks(rankCounts, 0);
        countRanks(rankCounts);

        // Keeps every card of the set rank, and keeps a single copy of each rank inside the run.
        // Duplicate copies inside the run window may still be returned.
        for (CardActor card : cards)
            if (card.isRegularCard()
            && card.getKind().ordinal() != likelySet
            && !(card.getKind().ordinal() >= likelyRun &&
                 card.getKind().ordinal() <= endOfRun &&
                 rankCounts[card.getKind().ordinal()] <= 1)
            && !(player.isDealing() && game.findMatchingSlot(card) != null)
               )
                return card;

        return null;
    }

    private CardActor pickSuitGridCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        int numberOfRunCards = board.getSlot(0).getCapacity();
        int numberOfCards = board.getSlot(1).getCapacity();
        fillSuitRanks(suitRankCounts, 0);

        // Find the suit and rank combination which is most likely to be successful (based on keeping holes to a minimum.)
        for (int suit = 0; suit < 4; suit++)
            for (int rank = 1; rank <= 12; rank++) {
                // Off-suit copies of the rank are reserved first, so in-suit copies stay available
                // to the suit group.
                int numberWild = 0;
                int numberLeft = 0;

                // Find remaining cards.
                for (CardActor card : cards)
                    if (card.isRegularCard() && card.getKind().ordinal() == rank - 1
                    && card.getValue().ordinal() != suit
                    && numberWild < numberOfRunCards
                        )
                        numberWild++;
                    else if (card.isRegularCard() && card.getValue().ordinal() == suit)
                        numberLeft++;

                // In-suit copies fill any remaining set room. Each one is taken out of numberLeft
                // so it is not counted twice.
                for (CardActor card : cards)
                    if (card.isRegularCard() && card.getKind().ordinal() == rank - 1
                    && card.getValue().ordinal() == suit && numberWild < numberOfRunCards
                        ) {
                        numberWild++;
                        numberLeft--;
                    }

                // For example, with capacities 3 and 4, two off-suit copies, one in-suit copy and
                // six suit cards: reserved = 3, numberLeft = 5, score = 3 + min(4, 5) = 7.
                suitRankCounts[suit * 12 + rank - 1] = numberWild + Math.min(numberOfCards, numberLeft);
            }

        int topScore = -1;
        int likelyRank = -1;

        // Find the best run sequence.
        for (int i = 0; i < 48; i++) {
            // Scores are never negative, so likelyRank is always set. Ties keep the lowest suit,
            // then the lowest rank.
            if (suitRankCounts[i] > topScore) {
                topScore = suitRankCounts[i];
                likelyRank = i;
            }
        }

        // This decodes the suit * 12 + rank layout back into its two parts.
        final int likelySet = likelyRank % 12;
        final int likelySuit = likelyRank / 12;

        // Only cards outside both the chosen suit and the chosen rank are offered.
        for (CardActor card : cards)
            if (card.isRegularCard() && card.getValue().ordinal() != likelySuit &&
                card.getKind().ordinal() != likelySet
            && !(player.isDealing() && game.findMatchingSlot(card) != null)
               )
                return card;

        return null;
    }

    private CardActor pickSuitSplitCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        int numberOfRunCards = board.getSlot(0).getCapacity();
        int numberOfCards = board.getSlot(1).getCapacity();

        int topScore = -1;
        int likelyRun = -1;
        int likelySet = -1;
        int likelySuit = -1;

        // Look for a hole or two in the most likely suit run you could create.
        for (int suit = 0; suit < 4; suit++)
            for (int rank = 1; rank <= 12; rank++) {
                int numberWild = 0;

                // Cards not reserved for the set are the ones the suit run can draw from.
                ArrayList<CardActor> remaining = new ArrayList<>();

                // Find remaining cards.
                for (CardActor card : cards)
                    if (card.isRegularCard() && card.getKind().ordinal() == rank - 1
                    && card.getValue().ordinal() != suit
                    && numberWild < numberOfRunCards
                        )
                        numberWild++;
                    else
                        remaining.add(card);

                for (CardActor card : cards)
                    if (card.isRegularCard() && card.getKind().ordinal() == rank - 1
                    && card.getValue().ordinal() == suit && numberWild < numberOfRunCards
                        ) {
                        numberWild++;
                        remaining.remove(card);
                    }

                fillRanks(rankCounts, -1);

                // Find the best run involving the rank-suit combination we found.
                for (int o = 1; o <= 12 - numberOfCards+1; o++) {
                    fillRanks(seen, 0);
                    int first = o-1;
                    int last  = first + numberOfCards - 1;
                    int count = 0;

                    for (CardActor card : remaining) {
                        int v = card.getKind().ordinal();
                        // Unlike the plain run scan, only cards of this suit fill the window.
                        if (v >= first && v <= last && card.getValue().ordinal() == suit && seen[v] == 0) {
                            seen[v] = 1;
                            count++;
                        }
                    }

                    rankCounts[first] = count;
                    if (rankCounts[first] > 0 && rankCounts[first]+numberWild>topScore){
                        topScore  = rankCounts[first]+numberWild;
                        likelySet = rank - 1;
                        likelySuit = suit;
                        likelyRun = first;
                    }
                }
            }

        final int endOfRun = likelyRun + numberOfCards - 1;

        fillSuitRanks(suitRankCounts, 0);
        countSuitRanks(suitRankCounts, true);

        // Keeps the set rank and single copies of the chosen suit inside the run window.
        // Duplicated suit-rank pairs there may still go.
        for (CardActor card : cards)
            if (card.isRegularCard()
            && !(card.getKind().ordinal() == likelySet
              || (card.getKind().ordinal() >= likelyRun &&
                  card.getKind().ordinal() <= endOfRun &&
                  card.getValue().ordinal() == likelySuit &&
                  suitRankCounts[card.getValue().ordinal() * 12 +
                                 card.getKind().ordinal()] <= 1))

            && !(player.isDealing() && game.findMatchingSlot(card) != null)
               )
                return card;

        return null;
    }

    private CardActor pickSuitCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        // Preference #1: Prefer cards in the minority suit.
        fillSuits(0);
        // Fewest cards in a suit that is held at all. Empty suits are ignored.
        countSuits();
        int minScore = 100;

        for (int i = 0; i < 4; i++)
            if (suitCounts[i] > 0 && suitCounts[i] < minScore)
                minScore = suitCounts[i];

        for (CardActor card : cards)
            if (card.isRegularCard()
            && suitCounts[card.getValue().ordinal()] == minScore
            && !(player.isDealing() && game.findMatchingSlot(card) != null)     // Skip cards that match a slot while the next player is dealing
                )
                return card;

        return null;
    }

    private CardActor pickParityCandidateAlt() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        fillParities(0);
        countParities();
        int minScore = 100;

        for (int i = 0; i < 2; i++)
            if (parityCounts[i] > 0 && parityCounts[i] < minScore)
                minScore = parityCounts[i];

        for (CardActor card : cards)
            if (card.isRegularCard() &&
                parityCounts[card.getKind().ordinal() % 2] == minScore
            && !(player.isDealing() && game.findMatchingSlot(card) != null)     // Skip cards that match a slot while the next player is dealing
                )
                return card;

        return null;
    }

    private CardActor pickDoubleGroupCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        // Preference #1: Prefer cards that aren't incorporated into any successful sets.
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);

        // Two sets may share a rank, so only a third or later copy counts as spare.
        for (CardActor card : cards)
            if (card.isRegularCard()             // Must not be a wild card.
            && rankCounts[card.getKind().ordinal()] > 2     // Must not be part of any successful set
            && !(player.isDealing() && game.findMatchingSlot(card) != null)     // Skip cards that match a slot while the next player is dealing
                )
                return card;

        // Preference #2: Prefer cards outside the two most likely runs.
        int numberOfRunCards = board.getSlot(0).getCapacity();

        fillRanks(rankCounts, -1);
        int topScore = -1;

        // The first run uses slot 0 capacity as its length.
        for (int o = 1; o <= 12 - numberOfRunCards + 1; o++) {
            fillRanks(seen, 0);
            int first = o-1;
            int last  = first + numberOfRunCards - 1;
            int count = 0;

            for (CardActor card : cards) {
                int v = card.getKind().ordinal();
                if (v >= first && v <= last && seen[v] == 0) {
                    seen[v] = 1;
                    count++;
                }
            }

            rankCounts[first] = count;
            if (rankCounts[first] > 0 && rankCounts[first] > topScore) topScore = rankCounts[first];
        }

        // Collect the start ranks of the most likely runs.
        ArrayList<Integer> scoreList = new ArrayList<>();
        // Every start that ties for the best coverage is tried as the first run.
        for (int i = 0; i < 12; i++)
            if (rankCounts[i] == topScore)
                scoreList.add(i);

        int numberOfCards = board.getSlot(1).getCapacity();
        int likelySetA = -1;
        int likelySetB = -1;
        topScore = -1;

        for (int likelySet: scoreList) {
            // Find remaining cards.
            int endOfRun = likelySet + numberOfRunCards - 1;
            ArrayList<CardActor> runCards = new ArrayList<>(numberOfRunCards);
            ArrayList<CardActor> remaining = new ArrayList<>();

            for (int i = 0; i < numberOfRunCards; i++)
                runCards.add(null);

            // One card per rank fills the first run, and all other cards, duplicates included, are
            // left for the second run.
            for (CardActor card : cards)
                if (card.getKind().ordinal() >= likelySet &&
                    card.getKind().ordinal() <= endOfRun &&
                    runCards.get(card.getKind().ordinal() - likelySet) == null)
                    runCards.set(card.getKind().ordinal() - likelySet, card);
                else
                    remaining.add(card);

            fillRanks(rankCounts, -1);

            // Find the best second run among the remaining cards.
            for (int o = 1; o <= 12 - numberOfCards + 1; o++) {
                fillRanks(seen, 0);
                int first = o-1;
                int last  = first + numberOfCards - 1;
                int count = 0;

                for (CardActor card : remaining) {
                    int v = card.getKind().ordinal();
                    if (v >= first && v <= last && seen[v] == 0) {
                        seen[v] = 1;
                        count++;
                    }
                }

                rankCounts[first] = count;
                // Only the second run's coverage is compared. The first start reaching the best
                // score wins.
                if (rankCounts[first] > 0 && rankCounts[first] > topScore) {
                    topScore = rankCounts[first];
                    likelySetA = likelySet;
                    likelySetB = first;
                }
            }
        }

        final int endOfSetA = likelySetA + numberOfRunCards - 1;
        final int endOfSetB = likelySetB + numberOfCards - 1;

        // Offers only regular cards lying outside both chosen windows.
        for (CardActor card : cards)
            if (card.isRegularCard()
            && !(card.getKind().ordinal() >= likelySetA && card.getKind().ordinal() <= endOfSetA ||
                 card.getKind().ordinal() >= likelySetB && card.getKind().ordinal() <= endOfSetB)
            && !(player.isDealing() && game.findMatchingSlot(card) != null)
               )
                return card;

        return null;
    }

    private CardActor pickSuitBalanceCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        int numberOfRunCards = board.getSlot(0).getCapacity();
        int numberOfCards = board.getSlot(1).getCapacity();
        fillSuitRanks(suitRankCounts, 0);
        fillSuits(0);
        countSuits();

        // Find the suit and run start which are most likely to be successful (based on keeping holes to a minimum.)
        for (int suit = 0; suit < 4; suit++) {
            int numberLeft = suitCounts[suit];

            for (int rank = 1; rank <= 12 - numberOfRunCards + 1; rank++) {
                // Find remaining cards.
                int first = rank-1;
                int last  = first + numberOfRunCards - 1;
                // Suit cards beyond what slot 1 needs, if any, may plug holes in the run. For
                // example, 6 suit cards with a capacity of 4 leave 2 spare.
                int numberWild = numberLeft - numberOfCards;
                int count = 0;

                fillRanks(rankCounts, 0);

                for (CardActor card : cards) {
                    int v = card.getKind().ordinal();
                    if (v >= first && v <= last &&
                        card.getValue().ordinal() != suit &&
                        rankCounts[v] == 0) {
                        rankCounts[v] = 1;
                        count++;
                    }
                }

                // Off-suit cards fill the run first, and surplus suit cards are used only when
                // holes remain.
                if (numberWild > 0 && count < numberOfRunCards)
                    for (CardActor card : cards) {
                        int v = card.getKind().ordinal();
                        if (v >= first && v <= last &&
                            card.getValue().ordinal() == suit &&
                            numberWild > 0 && rankCounts[v] == 0) {
                            rankCounts[v] = 1;
                            count++;
                            numberWild--;
                        }
                    }

                // Starts past 12 - run length keep the 0 from fillSuitRanks.
                suitRankCounts[suit * 12 + rank - 1] = count + Math.min(numberOfCards, numberLeft);
            }
        }

        int topScore = -1;
        int likelyRank = -1;

        // Find the best run sequence.
        for (int i = 0; i < 48; i++)
            if (suitRankCounts[i] > topScore) {
                topScore = suitRankCounts[i];
                likelyRank = i;
            }

        final int likelySet = likelyRank % 12;
        final int endOfSet = likelySet + numberOfRunCards - 1;
        final int likelySuit = likelyRank / 12;

        // This is rebuilt as counts of off-suit regular cards per rank.
        fillRanks(rankCounts, 0);

        for (CardActor card : cards)
            if (card.isRegularCard() && !(card.getValue().ordinal() == likelySuit))
                rankCounts[card.getKind().ordinal()]++;

        // Check whether we have a pair anywhere outside the preferred set.
        for (CardActor card : cards)
            if (card.isRegularCard() && !(card.getValue().ordinal() == likelySuit))
                if (card.getKind().ordinal() >= likelySet &&
                    card.getKind().ordinal() <= endOfSet) {
                    // Inside the chosen run window, only an off-suit rank held twice or more is
                    // spare. Any off-suit card outside the window is returned as is.
                    if (rankCounts[card.getKind().ordinal()] > 1 &&
                    !(player.isDealing() && game.findMatchingSlot(card) != null))
                        return card;
                } else
                    if (!(player.isDealing() && game.findMatchingSlot(card) != null))
                        return card;

        return null;
    }
    private CardActor pickMinRankCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        int minScore = 100;

        for (int i = 0; i < 12; i++)
            if (rankCounts[i] > 0 && rankCounts[i] < minScore)
                minScore = rankCounts[i];

        for (CardActor card : cards)
            if (card.isRegularCard()
            && rankCounts[card.getKind().ordinal()] == minScore
            && !(player.isDealing() && game.findMatchingSlot(card) != null)
               )
                return card;

        return null;
    }

    private CardActor pickTripleRunCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        // Slots 0 and 1 size the two sets, and slot 2 sizes the run.
        int numberOfRunCards = board.getSlot(0).getCapacity();
        int numberOfCards = board.getSlot(1).getCapacity();
        int numberOfApplyCards = board.getSlot(2).getCapacity();

        int topScore = -1;
        int likelyRun = -1;
        int likelySet1 = -1;
        int likelySet2 = -1;

        // Find the most likely run together with the two best sets outside it.
        for (int o = 1; o <= 12 - numberOfApplyCards + 1; o++) {
            fillRanks(seen, 0);
            ArrayList<CardActor> remaining = new ArrayList<>();
            int first = o-1;
            int last  = first + numberOfApplyCards - 1;
            int count = 0;

            for (CardActor card : cards) {
                int v = card.getKind().ordinal();
                if (v >= first && v <= last) {
                    if (seen[v] == 0) {
                        seen[v] = 1;
                        count++;
                    }
                } else {
                    // Every card outside the window, regular or not, is kept as material for the
                    // sets.
                    remaining.add(card);
                }
            }

            fillRanks(rankCounts, 0);
            for (CardActor card : remaining)
                if (card.isRegularCard()) {
                    rankCounts[card.getKind().ordinal()]++;
                }

            ArrayList<Integer> scoreList;
            int setA = pickRank(scoreList = new ArrayList<>());
            scoreList.add(setA);
            int setB = pickRank(scoreList);
            scoreList.add(setB);

            // Scores two separate sets, each capped by its slot size.
            int scoreSet2 = Math.min(numberOfRunCards, rankCounts[setA]) +
                            Math.min(numberOfCards, rankCounts[setB]);
            // Scores one rank filling both sets together.
            int scoreSet1 = Math.min(numberOfRunCards + numberOfCards,
                                                                rankCounts[setA]);

            // count is on both sides, so this compares only the set scores, and ties favour two
            // separate sets. For example, with sizes 3 and 3, five of setA and one of setB gives 4
            // against 5, so one rank is used.
            if (count + scoreSet2 >= count + scoreSet1) {
                if (count + scoreSet2 > topScore) {
                    topScore  = count + scoreSet2;
                    likelyRun = first;
                    likelySet1 = setA;
                    likelySet2 = setB;
                }
            } else {
                if (count + scoreSet1 > topScore) {
                    likelySet1 = setA;
                    // With a single rank covering both sets, both set ranks point at setA.
                    likelySet2 = setA;
                    likelyRun  = first;
                    topScore = count + scoreSet1;
                }
            }
        }

        final int endOfRun = likelyRun + numberOfApplyCards - 1;

        fillRanks(rankCounts, 0);
        countRanks(rankCounts);

        // Keeps both set ranks and single copies inside the run. Run duplicates may go.
        for (CardActor card : cards)
            if (card.isRegularCard()
            && !(card.getKind().ordinal() == likelySet1
              || card.getKind().ordinal() == likelySet2
              || (card.getKind().ordinal() >= likelyRun &&
                  card.getKind().ordinal() <= endOfRun &&
                  rankCounts[card.getKind().ordinal()] <= 1))
            && !(player.isDealing() && game.findMatchingSlot(card) != null)
               )
                return card;

        return null;
    }

}
