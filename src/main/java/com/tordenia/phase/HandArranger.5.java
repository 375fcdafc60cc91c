package com.tordenia.phase;

import com.badlogic.gdx.e.a.a_2;
import com.badlogic.gdx.e.a.b_2;

import java.util.ArrayList;
import java.util.Comparator;

public class HandArranger extends b_2 {
    protected CardZone board;
    protected CardActor selectedCard;
    protected String label;
    protected com.badlogic.gdx.graphics.g2d.n frameTexture;
    protected com.badlogic.gdx.graphics.g2d.n avatarTexture;
    protected com.badlogic.gdx.graphics.g2d.n backSprite;
    protected Bounds countBounds;
    private final a_2 enableAction = new a_2() {
        @Override
        public boolean a(float f1) {
            HandArranger.this.board.setHighlighted(true);
            return true;
        }
    };
    protected MatchSession game;
    protected int cardCount;
    protected ArrayList<CardActor> cards;
    private com.badlogic.gdx.graphics.g2d.b bottomFont;
    private com.badlogic.gdx.graphics.g2d.b countFont;
    private Assignment pending;
    /**
     * These are scratch tallies shared by the fit checks. Each check refills the ones it uses, so
     * their contents mean something only within a single call.
     */
    private int[] rankCounts;
    private int[] seen;
    private int[] suitCounts;
    private int[] suitRankCounts;
    private int[] parityCounts;
    private int[] halfSuitCounts;
    private boolean locked;

    /**
     * first is the suit, second the set rank, third the run window start and fourth their combined
     * total.
     */
    private class Quad {
        public int first;
        public int second;
        public int third;
        public int fourth;

        public Quad(final int first, final int second, final int third, final int fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }
    }

    /**
     * first is the set rank, second the run window start and third their combined total.
     */
    private class Triple {
        public int first;
        public int second;
        public int third;

        public Triple(final int first, final int second, final int third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    private class Assignment {
        public CardPile pile;
        public CardActor card;
        public boolean faceDown;

        public Assignment(final CardPile pile, final CardActor card, final boolean faceDown) {
            this.pile = pile;
            this.card = card;
            this.faceDown = faceDown;
        }

        public void update(final CardPile pile, final CardActor card, final boolean faceDown) {
            this.pile = pile;
            this.card = card;
            this.faceDown = faceDown;
        }
    }

    /**
     * Orders even rank ordinals before odd ones, then by rank, then by suit. WILD and SKIP sort
     * last.
     */
    protected class ParityComparator implements Comparator {
        @Override
        public int compare(final Object o1, final Object o2) {
            return this.compareParity((CardActor) o1, (CardActor) o2);
        }

        ParityComparator() {
            super();
        }

        public int compareParity(final CardActor a, final CardActor b) {
            if (a.getKind() == GameConstants.CardRank.WILD || a.getKind() == GameConstants.CardRank.SKIP) {
                return 1;
            }
            if (b.getKind() == GameConstants.CardRank.WILD || b.getKind() == GameConstants.CardRank.SKIP) {
                return -1;
            }
            final int aPar = a.getKind().ordinal() % 2;
            final int bPar = b.getKind().ordinal() % 2;
            if (aPar != bPar) {
                return (aPar > bPar) ? 1 : -1;
            }
            if (a.getKind() != b.getKind()) {
                return a.getKind().compareTo(b.getKind());
            }
            return a.getValue().compareTo(b.getValue());
        }
    }

    /**
     * Orders by suit first and then by rank, with WILD and SKIP last.
     */
    protected class SuitComparator implements Comparator {
        @Override
        public int compare(final Object o1, final Object o2) {
            return this.compareByRankThenSuit((CardActor) o1, (CardActor) o2);
        }

        SuitComparator() {
            super();
        }

        public int compareByRankThenSuit(final CardActor a, final CardActor b) {
            if (a.getKind() == GameConstants.CardRank.WILD || a.getKind() == GameConstants.CardRank.SKIP) {
                return 1;
            }
            if (b.getKind() == GameConstants.CardRank.WILD || b.getKind() == GameConstants.CardRank.SKIP) {
                return -1;
            }
            // A reference comparison is enough here because getValue returns enum constants.
            if (a.getValue() != b.getValue()) {
                return a.getValue().compareTo(b.getValue());
            }
            return a.getKind().compareTo(b.getKind());
        }
    }

    /**
     * There is no special case here, so WILD and SKIP sort by their own rank ordinals.
     */
    protected class RankComparator implements Comparator {
        @Override
        public int compare(final Object o1, final Object o2) {
            return this.compareRankThenSuit((CardActor) o1, (CardActor) o2);
        }

        RankComparator() {
            super();
        }

        public int compareRankThenSuit(final CardActor a, final CardActor b) {
            if (a.getKind() != b.getKind()) {
                return a.getKind().compareTo(b.getKind());
            }
            return a.getValue().compareTo(b.getValue());
        }
    }

    // Picks a meld layout matching the phase's piles, or falls back to throwing a card.
    public void suggestMeld() {
        // While dealing is in progress, no layout is picked and the turn goes straight to a throw.
        if (this.isDealing()) {
            this.scheduleThrow();
            return;
        }
        com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
            @Override
            public void run() {
                final int slotCount = HandArranger.this.board.countVisibleSlots();
                // The layout is chosen from the kinds of the first visible slots. Any combination
                // not listed leaves melds null.
                ArrayList<ArrayList<CardActor>> melds = null;
                if (slotCount == 1) {
                    final CardPile firstPile = HandArranger.this.board.getSlot(0);
                    if (firstPile.isSequence()) {
                        melds = HandArranger.this.findRunMelds();
                    }
                    else if (firstPile.isReadOnly()) {
                        melds = HandArranger.this.findRankMelds();
                    }
                    else if (firstPile.isGroupPile()) {
                        melds = HandArranger.this.findSuitMelds();
                    }
                    else if (firstPile.isOpen()) {
                        melds = HandArranger.this.findSuitRunMelds();
                    }
                    else if (firstPile.isColorPile()) {
                        melds = HandArranger.this.findParityMelds();
                    }
                    else if (firstPile.isMixedPile()) {
                        melds = HandArranger.this.findParitySuitMelds();
                    }
                }
                else if (HandArranger.this.board.countVisibleSlots() == 2) {
                    final CardPile firstPile = HandArranger.this.board.getSlot(0);
                    final CardPile secondPile = HandArranger.this.board.getSlot(1);
                    if (firstPile.isReadOnly()) {
                        if (secondPile.isReadOnly()) {
                            melds = HandArranger.this.arrangeRankSets();
                        }
                        else if (secondPile.isSequence()) {
                            melds = HandArranger.this.arrangeSuitRun();
                        }
                        else if (secondPile.isGroupPile()) {
                            melds = HandArranger.this.arrangeSuitRunWithWilds();
                        }
                        else if (secondPile.isOpen()) {
                            melds = HandArranger.this.findSetAndRunPair();
                        }
                    }
                    else if (firstPile.isSequence()) {
                        if (secondPile.isSequence()) {
                            melds = HandArranger.this.findRunAndSetPair();
                        }
                        else if (secondPile.isGroupPile()) {
                            melds = HandArranger.this.arrangeRunWithSetFill();
                        }
                    }
                    else if (firstPile.isGroupPile() && secondPile.isGroupPile()) {
                        melds = HandArranger.this.arrangeRankSetsAlt();
                    }
                    else if (firstPile.isColorPile() && secondPile.isColorPile()) {
                        melds = HandArranger.this.arrangeParityGroups();
                    }
                }
                else if (HandArranger.this.board.countVisibleSlots() == 3) {
                    final CardPile firstPile = HandArranger.this.board.getSlot(0);
                    final CardPile secondPile = HandArranger.this.board.getSlot(1);
                    final CardPile thirdPile = HandArranger.this.board.getSlot(2);
                    if (firstPile.isReadOnly() && secondPile.isReadOnly()) {
                        if (thirdPile.isReadOnly()) {
                            melds = HandArranger.this.findThreeSets();
                        }
                        else if (thirdPile.isSequence()) {
                            melds = HandArranger.this.findRunAndTwoSets();
                        }
                    }
                }
                else {
                    final CardPile firstPile = HandArranger.this.board.getSlot(0);
                    final CardPile secondPile = HandArranger.this.board.getSlot(1);
                    final CardPile thirdPile = HandArranger.this.board.getSlot(2);
                    final CardPile fourthPile = HandArranger.this.board.getSlot(3);
                    if (firstPile.isReadOnly() && secondPile.isReadOnly() && thirdPile.isReadOnly()) {
                        if (fourthPile.isReadOnly()) {
                            melds = HandArranger.this.buildSetLayout();
                        }
                        else if (fourthPile.isOpen()) {
                            melds = HandArranger.this.buildRunLayout();
                        }
                    }
                }
                // With no matching layout, the hand throws a card instead.
                if (melds == null) {
                    HandArranger.this.scheduleThrow();
                    return;
                }
                HandArranger.this.game.startDealing(melds);
            }
        }, 0.0f);
    }

    private void throwCard() {
        com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
            @Override
            public void run() {
                final CardActor card = HandArranger.this.takeNextCard();
                if (card.getKind() != GameConstants.CardRank.SKIP) {
                    HandArranger.this.game.getPlayedPile().onCardAdded(card);
                }
                else if (HandArranger.this.game.pickTarget() == null) {
                    HandArranger.this.game.getPlayedPile().onCardAdded(card);
                }
                else {
                    card.moveTo(GameConstants.TurnAction.SKIP, true);
                }
            }
        }, 0.0f);
    }

    public void scheduleAutoPlay() {
        // In multiplayer nothing is automated. The state is set to wait for a thrown card instead.
        if (this.game.isMultiplayer()) {
            this.game.setState(GameConstants.GameState.WAITING_THROW_CARD);
            return;
        }
        // Speed 2 waits 0.3 and speed 1 waits 0.6. Any other speed keeps 1.2.
        float delay = 1.2f;
        if (this.game.getSpeed() == 2) {
            delay = 0.3f;
        }
        else if (this.game.getSpeed() == 1) {
            delay = 0.6f;
        }
        com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
            @Override
            public void run() {
                HandArranger.this.suggestMeld();
            }
        }, delay);
    }

    public void removeCard(final CardActor card) {
        this.cards.remove(card);
    }

    public CardPile findPileOf(final CardActor card) {
        return this.board.findSlotContaining(card);
    }

    // True when the card lies inside every best-filled window of a run in the first pile.
    private boolean canMakeRun(final CardActor card) {
        // This count includes the card itself when it is in the hand, so a second card of the same
        // rank makes this one spare for a run.
        int duplicates = 0;
        for (final CardActor other : this.cards) {
            if (other.getKind() == card.getKind()) {
                ++duplicates;
            }
        }
        if (duplicates > 1) {
            return false;
        }
        this.fillRanks(this.rankCounts, -1);
        final int runSize = this.board.getSlot(0).getCapacity();
        int bestTotal = -1;
        // Each window covers runSize consecutive rank ordinals starting at lo, for lo from 0 up to
        // 12 - runSize. With runSize 4 that is starts 0 through 8.
        for (int start = 1; start <= 12 - runSize + 1; ++start) {
            this.fillRanks(this.seen, 0);
            final int lo = start - 1;
            final int hi = lo + runSize - 1;
            int unique = 0;
            for (final CardActor other2 : this.cards) {
                final int val = other2.getKind().ordinal();
                if (val >= lo && val <= hi && this.seen[val] == 0) {
                    this.seen[val] = 1;
                    ++unique;
                }
            }
            // A window with fewer than two distinct ranks keeps the -1 it was filled with, so it
            // can never be the best.
            if (unique >= 2) {
                this.rankCounts[lo] = unique;
            }
            if (this.rankCounts[lo] > bestTotal) {
                bestTotal = this.rankCounts[lo];
            }
        }
        // bestTotal is still -1 only when no window holds two distinct ranks.
        if (bestTotal == -1) {
            return false;
        }
        final ArrayList<Integer> options = new ArrayList<Integer>();
        for (int j = 0; j < 12; ++j) {
            if (this.rankCounts[j] == bestTotal) {
                options.add(j);
            }
        }
        final int value = card.getKind().ordinal();
        // The card must fall inside every window tied for best, so it is kept only when no best
        // layout leaves it out. With runSize 4 and ranks 0, 1, 2, 5 and 6, window 0 is the single
        // best with 3, so only ranks 0 to 3 pass.
        for (final int start2 : options) {
            if (value < start2 || value > start2 + runSize - 1) {
                return false;
            }
        }
        return true;
    }

    private boolean fitsRankGroup(final CardActor card) {
        this.fillRanks(this.rankCounts, 0);
        this.countRanks(this.rankCounts);
        int top = 0;
        for (int i = 0; i < 12; ++i) {
            if (this.rankCounts[i] > this.rankCounts[top]) {
                top = i;
            }
        }
        int tied = 0;
        for (int i = 0; i < 12; ++i) {
            if (this.rankCounts[i] == this.rankCounts[top]) {
                ++tied;
            }
        }
        // A tie for the highest count rejects every card, so the group target is used only when
        // one rank clearly leads.
        return tied <= 1 && card.getKind().ordinal() == top;
    }

    private boolean fitsSuitGroup(final CardActor card) {
        this.fillSuits(0);
        this.countSuits();
        int top = 0;
        for (int i = 0; i < 4; ++i) {
            if (this.suitCounts[i] > this.suitCounts[top]) {
                top = i;
            }
        }
        int tied = 0;
        for (int i = 0; i < 4; ++i) {
            if (this.suitCounts[i] == this.suitCounts[top]) {
                ++tied;
            }
        }
        // Same rule as fitsRankGroup, applied to the four suits.
        return tied <= 1 && card.getValue().ordinal() == top;
    }

    private boolean fitsParity(final CardActor card) {
        this.fillParities(0);
        this.countParities();
        int top = 0;
        for (int i = 0; i < 2; ++i) {
            if (this.parityCounts[i] > this.parityCounts[top]) {
                top = i;
            }
        }
        int tied = 0;
        for (int i = 0; i < 2; ++i) {
            if (this.parityCounts[i] == this.parityCounts[top]) {
                ++tied;
            }
        }
        // Same rule as fitsRankGroup, applied to the two rank parities.
        return tied <= 1 && card.getKind().ordinal() % 2 == top;
    }

    // Slots are indexed as suit * 2 + rank parity.
    private boolean fitsSuitParity(final CardActor card) {
        this.fillParitySuits(0);
        this.countParitySuits();
        int top = 0;
        for (int i = 0; i < 8; ++i) {
            if (this.halfSuitCounts[i] > this.halfSuitCounts[top]) {
                top = i;
            }
        }
        int tied = 0;
        for (int i = 0; i < 8; ++i) {
            if (this.halfSuitCounts[i] == this.halfSuitCounts[top]) {
                ++tied;
            }
        }
        // Example: suit ordinal 2 with rank ordinal 7 maps to slot 2 * 2 + 1 = 5.
        return tied <= 1 && card.getValue().ordinal() * 2 + card.getKind().ordinal() % 2 == top;
    }

    // Same as canMakeRun, but the run must be of a single suit; windows are indexed suit * 12 + start.
    private boolean canMakeRunPerSuit(final CardActor card) {
        // Here only an exact copy, with the same rank and the same suit, makes the card spare.
        int duplicates = 0;
        for (final CardActor other : this.cards) {
            if (other.getKind() == card.getKind() && other.getValue() == card.getValue()) {
                ++duplicates;
            }
        }
        if (duplicates > 1) {
            return false;
        }
        this.fillSuitRanks(this.suitRankCounts, -1);
        final int runSize = this.board.getSlot(0).getCapacity();
        int bestTotal = -1;
        for (int suit = 0; suit < 4; ++suit) {
            for (int start = 1; start <= 12 - runSize + 1; ++start) {
                this.fillRanks(this.seen, 0);
                final int lo = start - 1;
                final int hi = lo + runSize - 1;
                int unique = 0;
                for (final CardActor other2 : this.cards) {
                    final int val = other2.getKind().ordinal();
                    if (val >= lo && val <= hi && other2.getValue().ordinal() == suit && this.seen[val] == 0) {
                        this.seen[val] = 1;
                        ++unique;
                    }
                }
                if (unique >= 2) {
                    // The index is suit * 12 + lo. For example, suit 2 with lo 5 is slot 29, and
                    // 29 / 12 and 29 % 12 recover the suit and start below.
                    this.suitRankCounts[suit * 12 + start - 1] = unique;
                }
                if (this.suitRankCounts[suit * 12 + start - 1] > bestTotal) {
                    bestTotal = this.suitRankCounts[suit * 12 + start - 1];
                }
            }
        }
        if (bestTotal == -1) {
            return false;
        }
        final ArrayList<Integer> options = new ArrayList<Integer>();
        for (int i = 0; i < 48; ++i) {
            if (this.suitRankCounts[i] == bestTotal) {
                options.add(i);
            }
        }
        final int value = card.getKind().ordinal();
        for (final int code : options) {
            final int start2 = code % 12;
            final int bestSuit = code / 12;
            // Besides lying in every best window, the card must also share that window's suit.
            if (value < start2 || value > start2 + runSize - 1 || card.getValue().ordinal() != bestSuit) {
                return false;
            }
        }
        return true;
    }

    private boolean prefersLowCard(final CardActor card) {
        this.fillRanks(this.rankCounts, 0);
        this.countRanks(this.rankCounts);
        final ArrayList<Integer> options = new ArrayList<Integer>();
        final int firstChoice = this.pickRank(options);
        options.add(firstChoice);
        // The list now holds the first pick when it is passed to this second call.
        final int secondChoice = this.pickRank(options);
        options.add(secondChoice);
        final CardPile firstTarget = this.board.getSlot(0);
        final CardPile secondTarget = this.board.getSlot(1);
        final int firstMax = firstTarget.getCapacity();
        final int secondMax = secondTarget.getCapacity();
        // A card of the leading rank is kept while that rank fits the first pile.
        if (card.getKind().ordinal() == firstChoice) {
            if (this.rankCounts[firstChoice] <= firstMax) {
                return true;
            }
            // This compares the space the first rank would leave across both piles with the space
            // the second rank leaves in the second pile. With capacities 3 and 3, six of the first
            // rank and two of the second give 0 against 1, so the first rank's card is kept.
            final int remainingIn2nd = firstMax + secondMax - this.rankCounts[firstChoice];
            final int remainingIn3rd = secondMax - this.rankCounts[secondChoice];
            if (remainingIn2nd < remainingIn3rd) {
                return true;
            }
        }
        else if (card.getKind().ordinal() == secondChoice) {
            final int remainingIn2nd2 = firstMax + secondMax - this.rankCounts[firstChoice];
            final int remainingIn3rd2 = secondMax - this.rankCounts[secondChoice];
            // When the first rank fills both piles more tightly, cards of the second rank are let
            // go.
            if (remainingIn2nd2 < remainingIn3rd2) {
                return false;
            }
            if (this.rankCounts[secondChoice] <= secondMax) {
                return true;
            }
        }
        // Cards of any other rank are never preferred.
        return false;
    }

    // Tries every rank for the set in the first pile and keeps the best run for the second pile.
    private boolean canCompleteRun(final CardActor card) {
        final int firstCapacity = this.board.getSlot(0).getCapacity();
        final int secondCapacity = this.board.getSlot(1).getCapacity();
        final ArrayList<Triple> options = new ArrayList<Triple>();
        int bestTotal = -1;
        for (int wildRank = 1; wildRank <= 12; ++wildRank) {
            final ArrayList<CardActor> pool = new ArrayList<CardActor>();
            int wildCount = 0;
            for (final CardActor other : this.cards) {
                if (other.isRegularCard() && other.getKind().ordinal() == wildRank - 1 && wildCount < firstCapacity) {
                    ++wildCount;
                }
                else {
                    pool.add(other);
                }
            }
            this.fillRanks(this.rankCounts, -1);
            for (int start = 1; start <= 12 - secondCapacity + 1; ++start) {
                this.fillRanks(this.seen, 0);
                final int lo = start - 1;
                final int hi = lo + secondCapacity - 1;
                int unique = 0;
                for (final CardActor other2 : pool) {
                    final int val = other2.getKind().ordinal();
                    if (val >= lo && val <= hi && this.seen[val] == 0) {
                        this.seen[val] = 1;
                        ++unique;
                    }
                }
                if (unique >= 2) {
                    this.rankCounts[lo] = unique;
                }
                // A window scores only once it holds two distinct ranks, and its score adds the
                // cards set aside for the set. Three of the set rank plus a window holding four
                // distinct ranks gives 7.
                if (this.rankCounts[lo] > 0 && this.rankCounts[lo] + wildCount > bestTotal) {
                    bestTotal = this.rankCounts[lo] + wildCount;
                }
            }
            // bestTotal carries over from earlier set ranks, so a set rank is recorded only when
            // its total reaches the best seen so far.
            if (bestTotal != -1) {
                for (int j = 0; j < 12; ++j) {
                    if (this.rankCounts[j] + wildCount == bestTotal) {
                        options.add(new Triple(wildRank - 1, j, bestTotal));
                    }
                }
            }
        }
        if (options.size() <= 0) {
            return false;
        }
        bestTotal = -1;
        int bestIndex = -1;
        // Keeps the highest total. On a tie the first option recorded wins, which is the lowest
        // set rank and then the lowest window start.
        for (int i = 0; i < options.size(); ++i) {
            if (options.get(i).third > bestTotal) {
                bestTotal = options.get(i).third;
                bestIndex = i;
            }
        }
        final Triple pick = options.get(bestIndex);
        final ArrayList<CardActor> pool2 = new ArrayList<CardActor>();
        int wildCount2 = 0;
        // The set-aside is redone without the card, so the card counts as a set card only if the
        // set still has room once the other copies are placed.
        for (final CardActor other3 : this.cards) {
            if (other3.isRegularCard() && other3.getKind().ordinal() == pick.first && wildCount2 < firstCapacity && other3 != card) {
                ++wildCount2;
            }
            else {
                pool2.add(other3);
            }
        }
        if (card.getKind().ordinal() == pick.first && wildCount2 < firstCapacity) {
            return true;
        }
        final int lo2 = pick.second;
        final int value = card.getKind().ordinal();
        if (value < lo2 || value > lo2 + secondCapacity - 1) {
            return false;
        }
        // pool2 still holds the card when it is in the hand, so this passes only when no other
        // regular copy of its rank is left.
        int duplicates = 0;
        for (final CardActor other4 : pool2) {
            if (other4.isRegularCard() && other4.getKind().ordinal() == value) {
                ++duplicates;
            }
        }
        return duplicates <= 1;
    }

    /**
     * Like canCompleteRun, but the run in the second pile must be a single suit. Each suit is
     * tried with each set rank.
     */
    private boolean canCompleteSuitRun(final CardActor card) {
        final int firstCapacity = this.board.getSlot(0).getCapacity();
        final int secondCapacity = this.board.getSlot(1).getCapacity();
        final ArrayList<Quad> options = new ArrayList<Quad>();
        int bestTotal = -1;
        for (int suit = 0; suit < 4; ++suit) {
            for (int wildRank = 1; wildRank <= 12; ++wildRank) {
                final ArrayList<CardActor> pool = new ArrayList<CardActor>();
                int wildCount = 0;
                for (final CardActor other : this.cards) {
                    // Set cards are taken from the other suits first. Cards of the run suit fill
                    // the set only if it still has room after that, so in-suit cards stay in the
                    // pool for the run where possible.
                    if (other.isRegularCard() && other.getKind().ordinal() == wildRank - 1 && other.getValue().ordinal() != suit && wildCount < firstCapacity) {
                        ++wildCount;
                    }
                    else {
                        pool.add(other);
                    }
                }
                for (final CardActor other2 : this.cards) {
                    if (other2.isRegularCard() && other2.getKind().ordinal() == wildRank - 1 && other2.getValue().ordinal() == suit && wildCount < firstCapacity) {
                        ++wildCount;
                        pool.remove(other2);
                    }
                }
                this.fillRanks(this.rankCounts, -1);
                for (int start = 1; start <= 12 - secondCapacity + 1; ++start) {
                    this.fillRanks(this.seen, 0);
                    final int lo = start - 1;
                    final int hi = lo + secondCapacity - 1;
                    int unique = 0;
                    for (final CardActor other3 : pool) {
                        final int val = other3.getKind().ordinal();
                        if (val >= lo && val <= hi && other3.getValue().ordinal() == suit && this.seen[val] == 0) {
                            this.seen[val] = 1;
                            ++unique;
                        }
                    }
                    if (unique >= 2) {
                        this.rankCounts[lo] = unique;
                    }
                    if (this.rankCounts[lo] > 0 && this.rankCounts[lo] + wildCount > bestTotal) {
                        bestTotal = this.rankCounts[lo] + wildCount;
                    }
                }
                if (bestTotal != -1) {
                    for (int j = 0; j < 12; ++j) {
                        if (this.rankCounts[j] + wildCount == bestTotal) {
                            // Holds the suit, set rank, window start and combined total, in that
                            // order.
                            options.add(new Quad(suit, wildRank - 1, j, bestTotal));
                        }
                    }
                }
            }
        }
        if (options.size() <= 0) {
            return false;
        }
        bestTotal = -1;
        int bestIndex = -1;
        for (int i = 0; i < options.size(); ++i) {
            if (options.get(i).fourth > bestTotal) {
                bestTotal = options.get(i).fourth;
                bestIndex = i;
            }
        }
        final Quad choice = options.get(bestIndex);
        final ArrayList<CardActor> pool2 = new ArrayList<CardActor>();
        int wildCount2 = 0;
        for (final CardActor other4 : this.cards) {
            if (other4.isRegularCard() && other4.getKind().ordinal() == choice.second && other4.getValue().ordinal() != choice.first && wildCount2 < firstCapacity && other4 != card) {
                ++wildCount2;
            }
            else {
                pool2.add(other4);
            }
        }
        for (final CardActor other5 : this.cards) {
            if (other5.isRegularCard() && other5.getKind().ordinal() == choice.second && other5.getValue().ordinal() == choice.first && wildCount2 < firstCapacity && other5 != card) {
                ++wildCount2;
                pool2.remove(other5);
            }
        }
        // A card of the set rank is kept while the set has room, whatever its suit.
        if (card.getKind().ordinal() == choice.second && wildCount2 < firstCapacity) {
            return true;
        }
        // Otherwise the card must be of the chosen suit and fall inside the chosen window.
        if (card.getValue().ordinal() != choice.first) {
            return false;
        }
        final int lo2 = choice.third;
        final int value = card.getKind().ordinal();
        if (value < lo2 || value > lo2 + secondCapacity - 1) {
            return false;
        }
        int duplicates = 0;
        for (final CardActor other6 : pool2) {
            if (other6.isRegularCard() && other6.getKind().ordinal() == value) {
                ++duplicates;
            }
        }
        return duplicates <= 1;
    }

    // Scores each (suit, set rank) pair as set size plus the suit cards left for the second pile.
    private boolean canAddToBestSuitRun(final CardActor card) {
        final int firstCapacity = this.board.getSlot(0).getCapacity();
        final int secondCapacity = this.board.getSlot(1).getCapacity();
        this.fillSuitRanks(this.suitRankCounts, 0);
        for (int suit = 0; suit < 4; ++suit) {
            for (int wild = 1; wild <= 12; ++wild) {
                int wildCount = 0;
                int duplicates = 0;
                for (final CardActor other : this.cards) {
                    if (other.isRegularCard()) {
                        // Cards of the set rank in other suits fill the set first. Every other
                        // card of the tried suit counts toward the second pile.
                        if (other.getKind().ordinal() == wild - 1 && other.getValue().ordinal() != suit && wildCount < firstCapacity) {
                            ++wildCount;
                        }
                        else if (other.getValue().ordinal() == suit) {
                            ++duplicates;
                        }
                    }
                }
                // Same-suit cards of the set rank join the set only while it has room, and each
                // one moves out of the suit count.
                for (final CardActor other2 : this.cards) {
                    if (other2.isRegularCard() && other2.getKind().ordinal() == wild - 1 && other2.getValue().ordinal() == suit && wildCount < firstCapacity) {
                        ++wildCount;
                        --duplicates;
                    }
                }
                // Example: with set capacity 3 and second capacity 4, rank 5 held in suits 0, 1
                // and 2, and six suit-2 cards, suit 2 with rank 5 scores 3 + min(4, 5) = 7.
                this.suitRankCounts[suit * 12 + wild - 1] = wildCount + Math.min(secondCapacity, duplicates);
            }
        }
        int bestTotal = -1;
        int bestIndex = -1;
        // A strict comparison keeps the lowest index on ties, so the lowest suit wins, then the
        // lowest rank.
        for (int i = 0; i < 48; ++i) {
            if (this.suitRankCounts[i] > bestTotal) {
                bestTotal = this.suitRankCounts[i];
                bestIndex = i;
            }
        }
        final int wild2 = bestIndex % 12;
        final int bestSuit = bestIndex / 12;
        int wildCount2 = 0;
        int duplicates2 = 0;
        // This recount leaves out the card, so the checks below ask whether room remains for it.
        for (final CardActor other3 : this.cards) {
            if (other3.isRegularCard()) {
                if (other3 != card && other3.getKind().ordinal() == wild2 && other3.getValue().ordinal() != bestSuit && wildCount2 < firstCapacity) {
                    ++wildCount2;
                }
                else if (other3.getValue().ordinal() == bestSuit && other3 != card) {
                    ++duplicates2;
                }
            }
        }
        for (final CardActor other4 : this.cards) {
            if (other4.isRegularCard() && other4 != card && other4.getKind().ordinal() == wild2 && other4.getValue().ordinal() == bestSuit && wildCount2 < firstCapacity) {
                ++wildCount2;
                --duplicates2;
            }
        }
        if (wildCount2 < firstCapacity && card.getKind().ordinal() == wild2) {
            return true;
        }
        // Only cards of the chosen suit qualify for the second pile, and only while fewer than
        // secondCapacity others already claim it.
        return duplicates2 < secondCapacity && card.getValue().ordinal() == bestSuit;
    }

    /**
     * Same decision as prefersLowCard, counted by suit instead of rank.
     */
    private boolean prefersSuitChoice(final CardActor card) {
        this.fillSuits(0);
        this.countSuits();
        final ArrayList<Integer> options = new ArrayList<Integer>();
        final int firstChoice = this.pickSuit(options);
        options.add(firstChoice);
        final int secondChoice = this.pickSuit(options);
        options.add(secondChoice);
        final CardPile firstTarget = this.board.getSlot(0);
        final CardPile secondTarget = this.board.getSlot(1);
        final int firstMax = firstTarget.getCapacity();
        final int secondMax = secondTarget.getCapacity();
        if (card.getValue().ordinal() == firstChoice) {
            if (this.suitCounts[firstChoice] <= firstMax) {
                return true;
            }
            final int remainingIn2nd = firstMax + secondMax - this.suitCounts[firstChoice];
            final int remainingIn3rd = secondMax - this.suitCounts[secondChoice];
            if (remainingIn2nd < remainingIn3rd) {
                return true;
            }
        }
        else if (card.getValue().ordinal() == secondChoice) {
            final int remainingIn2nd2 = firstMax + secondMax - this.suitCounts[firstChoice];
            final int remainingIn3rd2 = secondMax - this.suitCounts[secondChoice];
            if (remainingIn2nd2 < remainingIn3rd2) {
                return false;
            }
            if (this.suitCounts[secondChoice] <= secondMax) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same decision as prefersLowCard, made over the two rank parities.
     */
    private boolean prefersParityChoice(final CardActor card) {
        this.fillParities(0);
        this.countParities();
        int firstParity;
        int secondParity;
        // Odd ordinals come first only when they strictly outnumber even ones. A tie keeps even
        // first.
        if (this.parityCounts[1] > this.parityCounts[0]) {
            firstParity = 1;
            secondParity = 0;
        }
        else {
            firstParity = 0;
            secondParity = 1;
        }
        final CardPile firstTarget = this.board.getSlot(0);
        final CardPile secondTarget = this.board.getSlot(1);
        final int firstMax = firstTarget.getCapacity();
        final int secondMax = secondTarget.getCapacity();
        if (card.getKind().ordinal() % 2 == firstParity) {
            if (this.parityCounts[firstParity] <= firstMax) {
                return true;
            }
            final int remainingIn2nd = firstMax + secondMax - this.parityCounts[firstParity];
            final int remainingIn3rd = secondMax - this.parityCounts[secondParity];
            if (remainingIn2nd < remainingIn3rd) {
                return true;
            }
        }
        else if (card.getKind().ordinal() % 2 == secondParity) {
            final int remainingIn2nd2 = firstMax + secondMax - this.parityCounts[firstParity];
            final int remainingIn3rd2 = secondMax - this.parityCounts[secondParity];
            if (remainingIn2nd2 < remainingIn3rd2) {
                return false;
            }
            if (this.parityCounts[secondParity] <= secondMax) {
                return true;
            }
        }
        return false;
    }
}
