package com.tordenia.phase;

import com.badlogic.gdx.e.a.a_2;
import com.badlogic.gdx.e.a.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class HandArranger extends b_2
{
    protected ArrayList<Card> cards;
    protected Card selectedCard;
    protected Viewport game;
    protected com.badlogic.gdx.graphics.g2d.n cardTexture;
    protected Board board;
    protected Placement highlight;
    protected int cardCount;
    protected com.badlogic.gdx.graphics.g2d.n frameTexture;
    protected com.badlogic.gdx.graphics.g2d.n avatarTexture;
    protected com.badlogic.gdx.graphics.g2d.n backSprite;
    protected com.badlogic.gdx.graphics.g2d.n panelTexture;
    protected Placement frameBounds;
    protected Placement avatarBounds;
    protected Placement discardArea;
    protected com.badlogic.gdx.graphics.g2d.d background;
    protected Offset bottomTextPosition;
    protected com.badlogic.gdx.graphics.g2d.n countTexture;
    protected Placement countBounds;
    protected com.badlogic.gdx.graphics.g2d.d countLabel;
    protected Offset countPos;
    protected boolean disabled;
    private boolean locked;
    private final a_2 enableAction = new a_2() {
        @Override
        public boolean a(float f1) {
            // Sets the board highlighted; disableAction below clears it.
            HandArranger.this.board.setHighlighted(true);
            return true;
        }
    };
    private final a_2 disableAction = new a_2() {
        @Override
        public boolean a(float f1) {
            HandArranger.this.board.setHighlighted(false);
            return true;
        }
    };
    protected Comparator<Card> cardOrder;

    private com.badlogic.gdx.graphics.g2d.b bottomFont;
    private com.badlogic.gdx.graphics.g2d.b countFont;
    /**
     * Indexed by rank ordinal; the loops read ranks 0 to 11.
     */
    private int[] rankCounts;
    private int[] seen;
    private int[] suitCounts;
    /**
     * Laid out as 12 ranks per suit, read at suit * 12 + rank.
     */
    private int[] suitRankCounts;
    private int[] halfSuitCounts;
    private int[] parityCounts;
    private int[] copiesB;
    private Random random;

    /**
     * Used when slots 0 to 2 are read-only and slot 3 is open. Slot 3's capacity is the run
     * length, and slots 0 to 2 cap the three sets.
     */
    private Card findHighValueCard()
    {
        HandArranger nextPlayer = this.game.findNextActivePlayer(this.game.getCurrentPlayer());
        int capacity1 = this.board.getSlot(0).getCapacity();
        int capacity2 = this.board.getSlot(1).getCapacity();
        int capacity3 = this.board.getSlot(2).getCapacity();
        int runLength = this.board.getSlot(3).getCapacity();
        int bestStart = -1;
        int bestScore = -1;
        int bestSuit = -1;
        int firstRank = -1;
        int secondRank = -1;
        int thirdRank = -1;
        // Try every run window in every suit and score how many cards the hand already holds for it
        for (int suit = 0; suit < 4; suit++) {
            // low runs from 0 to 12 - runLength, so high never passes rank 11. With runLength 4
            // the windows go from 0-3 up to 8-11. Above 12 no window is tried, and bestStart stays
            // -1.
            for (int start = 1; start <= 12 - runLength + 1; start++) {
                this.fillRanks(this.seen, 0);
                int low = start - 1;
                int high = low + runLength - 1;
                ArrayList<Card> rest = new ArrayList<>();
                int runCount = 0;
                for (Card card : this.cards) {
                    int rank = card.getKind().ordinal();
                    if (rank >= low && rank <= high && card.getValue().ordinal() == suit) {
                        // seen counts each rank once. A second copy of a run card adds nothing to
                        // runCount and is not put in rest either.
                        if (this.seen[rank] == 0) {
                            this.seen[rank] = 1;
                            runCount++;
                        }
                    } else {
                        rest.add(card);
                    }
                }
                int previousFirst = firstRank;
                this.fillRanks(this.rankCounts, 0);
                for (Card card : rest) {
                    if (card.isRegularCard()) {
                        this.rankCounts[card.getKind().ordinal()]++;
                    }
                }
                ArrayList<Integer> picked = new ArrayList<>();
                firstRank = this.pickRank(picked);
                picked.add(Integer.valueOf(firstRank));
                int second = this.pickRank(picked);
                picked.add(Integer.valueOf(second));
                int third = this.pickRank(picked);
                picked.add(Integer.valueOf(third));
                // There are three ways to fill slots 0 to 2 from cards outside the run. Either
                // three ranks each fill their own slot, or the first rank spans slots 0 and 1
                // while the second fills slot 2, or the first rank spans all three. With
                // capacities 3, 3, 3, runCount 2 and counts 5, 2, 1: three sets give 2+3+2+1=8,
                // two sets give 2+5+2=9, one set gives 2+5=7, so the score is 9.
                int threeSets = runCount + Math.min(capacity1, this.rankCounts[firstRank]) + Math.min(capacity2, this.rankCounts[second]) + Math.min(capacity3, this.rankCounts[third]);
                int firstTwo = capacity1 + capacity2;
                int twoSets = runCount + Math.min(firstTwo, this.rankCounts[firstRank]) + Math.min(capacity3, this.rankCounts[second]);
                int oneSet = runCount + Math.min(firstTwo + capacity3, this.rankCounts[firstRank]);
                int score = Math.max(Math.max(threeSets, twoSets), oneSet);
                // The strict comparison keeps the earliest window on ties, scanning suit 0 and
                // lower starts first. When layouts score equally, threeSets is preferred over
                // twoSets, and twoSets over oneSet.
                if (score > bestScore) {
                    if (score == threeSets) {
                        bestScore = score;
                        secondRank = second;
                        thirdRank = secondRank;
                        bestSuit = suit;
                    } else if (score == twoSets) {
                        bestScore = score;
                        thirdRank = second;
                        bestSuit = suit;
                        secondRank = firstRank;
                    } else {
                        bestScore = score;
                        bestSuit = suit;
                        secondRank = firstRank;
                        thirdRank = secondRank;
                    }
                    bestStart = low;
                } else {
                    // pickRank overwrote firstRank for this window, so it is restored to stay tied
                    // to the best window so far.
                    firstRank = previousFirst;
                }
            }
        }
        int bestEnd = runLength + bestStart - 1;
        this.fillSuitRanks(this.suitRankCounts, 0);
        this.countSuitRanks(this.suitRankCounts, true);
        // Discard a card that belongs neither to the planned sets nor to the best run
        for (Card card : this.cards) {
            if (!card.isRegularCard()) {
                continue;
            }
            int rank = card.getKind().ordinal();
            if (rank == firstRank || rank == secondRank || rank == thirdRank) {
                continue;
            }
            int suit = card.getValue().ordinal();
            // suitRankCounts holds 12 entries per suit, so suit 2 rank 5 is index 29. A run card
            // is kept only while it has at most one copy, so extra copies may be discarded. The
            // dealing test is evaluated only when the run test fails.
            if (rank >= bestStart && rank <= bestEnd && suit == bestSuit && this.suitRankCounts[suit * 12 + card.getKind().ordinal()] <= 1
                    || nextPlayer.isDealing() && this.game.findMatchingSlot(card) != null) {
                continue;
            }
            return card;
        }
        // Null when every regular card is kept by one of the rules above.
        return null;
    }

    private Card findLeastCommonCard()
    {
        HandArranger nextPlayer = this.game.findNextActivePlayer(this.game.getCurrentPlayer());
        this.fillRanks(this.rankCounts, 0);
        this.countRanks(this.rankCounts);
        // 100 sits above any count, and ranks with no cards are skipped, so fewest ends as the
        // smallest positive count. If no rank has a positive count, it stays 100.
        int fewest = 100;
        for (int rank = 0; rank < 12; rank++) {
            if (this.rankCounts[rank] > 0 && this.rankCounts[rank] < fewest) {
                fewest = this.rankCounts[rank];
            }
        }
        for (Card card : this.cards) {
            if (!card.isRegularCard()) {
                continue;
            }
            if (this.rankCounts[card.getKind().ordinal()] != fewest) {
                continue;
            }
            // When the next player is dealing, a card for which findMatchingSlot returns a slot is
            // passed over, and the next card with the same count is tried. Null is returned if
            // none remains.
            if (!nextPlayer.isDealing() || this.game.findMatchingSlot(card) == null) {
                return card;
            }
        }
        return null;
    }

    private Card pickStrategicCard()
    {
        if (this.board.countVisibleSlots() == 1) {
            CardStack slot = this.board.getSlot(0);
            if (slot.isSequence()) {
                return this.pickRunCandidate();
            } else if (slot.isReadOnly()) {
                return this.findLowestValueCard();
            } else if (slot.isGroupPile()) {
                return this.findLowestCountCard();
            } else if (slot.isOpen()) {
                return this.pickGridCandidate();
            } else if (slot.isColorPile()) {
                return this.pickParityCandidate();
            } else if (slot.isMixedPile()) {
                return this.pickSuitRankCandidate();
            }
        } else if (this.board.countVisibleSlots() == 2) {
            CardStack slot = this.board.getSlot(0);
            CardStack slot2 = this.board.getSlot(1);
            if (slot.isReadOnly()) {
                if (slot2.isReadOnly()) {
                    return this.pickRankCandidate();
                } else if (slot2.isSequence()) {
                    return this.pickMeldCandidate();
                } else if (slot2.isGroupPile()) {
                    return this.pickSuitGridCandidate();
                } else if (slot2.isOpen()) {
                    return this.pickSuitSplitCandidate();
                }
            } else if (slot.isSequence()) {
                if (slot2.isSequence()) {
                    return this.pickDoubleGroupCandidate();
                } else if (slot2.isGroupPile()) {
                    return this.pickSuitBalanceCandidate();
                }
            } else if (slot.isGroupPile() && slot2.isGroupPile()) {
                return this.pickSuitCandidate();
            } else if (slot.isColorPile() && slot2.isColorPile()) {
                return this.pickParityCandidateAlt();
            }
        } else if (this.board.countVisibleSlots() == 3) {
            CardStack slot = this.board.getSlot(0);
            CardStack slot2 = this.board.getSlot(1);
            CardStack slot3 = this.board.getSlot(2);
            if (slot.isReadOnly() && slot2.isReadOnly()) {
                if (slot3.isReadOnly()) {
                    return this.pickMinRankCandidate();
                } else if (slot3.isSequence()) {
                    return this.pickTripleRunCandidate();
                }
            }
        } else {
            CardStack slot = this.board.getSlot(0);
            CardStack slot2 = this.board.getSlot(1);
            CardStack slot3 = this.board.getSlot(2);
            CardStack slot4 = this.board.getSlot(3);
            if (slot.isReadOnly() && slot2.isReadOnly() && slot3.isReadOnly()) {
                if (slot4.isReadOnly()) {
                    return this.findLeastCommonCard();
                } else if (slot4.isOpen()) {
                    return this.findHighValueCard();
                }
            }
        }
        return null;
    }

    public Card takeNextCard()
    {
        // A single card is returned without drawing from random, so the random sequence is not
        // advanced.
        if (this.cards.size() == 1) {
            return this.cards.remove(0);
        }
        // Half the time a SKIP is played before the strategy is consulted; otherwise SKIP is only
        // a fallback after it. Returning straight after the removal means the loop never advances
        // over the changed list.
        if (this.random.nextBoolean()) {
            for (Card card : this.cards) {
                if (card.getKind() == CardModel.Rank.SKIP) {
                    this.cards.remove(card);
                    return card;
                }
            }
        }
        // No strategy is used while dealing.
        if (!this.isDealing()) {
            Card picked = this.pickStrategicCard();
            if (picked != null) {
                this.cards.remove(picked);
                return picked;
            }
        }
        for (Card card : this.cards) {
            if (card.getKind() == CardModel.Rank.SKIP) {
                this.cards.remove(card);
                return card;
            }
        }
        // The sort is in place, so the hand keeps cardOrder's order afterwards. The hand must not
        // be empty here, since remove(0) on an empty list throws IndexOutOfBoundsException.
        Collections.sort(this.cards, this.cardOrder);
        return this.cards.remove(0);
    }

    public void setLocked(boolean z)
    {
        this.locked = z;
    }

    public boolean isLocked()
    {
        return this.locked;
    }

    public int getCardCount()
    {
        return this.cardCount;
    }

    public boolean canPlay(Card card)
    {
        return this.board.containsCard(card);
    }

    public boolean isDisabled()
    {
        return this.disabled;
    }

    public void setDisabled(boolean z)
    {
        this.disabled = z;
    }

    public int getTurnLimit()
    {
        if (this.isDealing()) {
            return this.board.getPosition();
        }
        // A dealing hand gets the board position; any other hand gets one less.
        return this.board.getPosition() - 1;
    }

    /**
     * Relies on the declaration order of CardModel.Rank. Ranks up to NINE score 5, up to TWELVE
     * 10, SKIP 15, and any other rank 25. NINE, TWELVE, SKIP and WILD give 55; an empty hand gives
     * 0.
     */
    public int getPenaltyPoints()
    {
        int i = 0;
        for (Card card : this.cards) {
            if (card.getKind().ordinal() <= CardModel.Rank.NINE.ordinal()) {
                i += 5;
            } else if (card.getKind().ordinal() <= CardModel.Rank.TWELVE.ordinal()) {
                i += 10;
            } else if (card.getKind() == CardModel.Rank.SKIP) {
                i += 15;
            } else {
                i += 25;
            }
        }
        return i;
    }

    public CardStack findStackAt(float f, float f2, Card card)
    {
        return this.board.findSlotAt(f, f2, card);
    }

    /**
     * Only passes the card to board.refreshSlots; the cards list is not changed here.
     */
    public void removeCard2(Card card)
    {
        this.board.refreshSlots(card);
    }

    public boolean isDealing()
    {
        return this.board.isActive();
    }

    public void placeCard(Card card, int i, boolean z)
    {
        this.board.placeCard(card, i, z);
    }

    public void addCard(Card card)
    {
        // Only passes the card to board.removeCard; the cards list is not changed here.
        this.board.removeCard(card);
    }

    public Placement getStartBounds()
    {
        return new Placement(this.board.getX(), this.board.getY(), 0.0f, 0.0f, this.board.getWidth(), this.board.getHeight(), 1.0f, 1.0f, 0.0f);
    }

    public Placement getEndBounds()
    {
        return new Placement(this.board.getX(), this.board.getY(), 0.0f, 0.0f, this.board.getWidth(), this.board.getHeight(), 1.0f, 1.0f, 0.0f);
    }

    public int getHandSize()
    {
        return this.cards.size();
    }

    public void onBegin()
    {
    }

    public void onBoardChanged(Board newBoard)
    {
    }

    public void onRefresh()
    {
    }

    public Placement getButtonBounds()
    {
        // The button is square with side b()/20. Its left edge sits b()/100 inside the discard
        // area's right edge, so most of it extends past that edge, and y centres it vertically.
        // With b() 1000: side 50, with 10 inside and 40 outside.
        float width = com.badlogic.gdx.g.b.b() / 20.0f;
        float x = (this.discardArea.x + this.discardArea.width) - (com.badlogic.gdx.g.b.b() / 100.0f);
        float y = this.discardArea.y + (this.discardArea.height - width) / 2.0f;
        return new Placement(x, y, 0.0f, 0.0f, width, width, 1.0f, 1.0f, 0.0f);
    }

    public void setPlayable(boolean z)
    {
        this.board.setFaceUp(z);
    }

    public void setHighlighted(boolean z)
    {
        this.board.setSelectable(z);
    }

    public int getRoundNumber()
    {
        return this.board.getActionCount();
    }

    public boolean isComplete()
    {
        return this.board.isFull();
    }

    public void resetBoard()
    {
        this.board.activate();
    }

    public String getStatusText()
    {
        return this.board.describeSlots();
    }

    public boolean isHidden()
    {
        return false;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float f)
    {
        super.a(batch, f);
        // A hidden hand skips avatar, frame, count and panel but still draws board contents and
        // label. Drawing order is avatar, frame, count, board contents, panel, bottom text, label.
        if (!this.isHidden()) {
            com.badlogic.gdx.graphics.g2d.n textureRegion;
            if (this.game.getCurrentPlayer() == this) {
                // The current player's avatar is drawn enlarged around its centre
                textureRegion = this.backSprite;
                Placement rect = this.avatarBounds;
                batch.a(textureRegion, rect.x, rect.y, rect.width / 2.0f, rect.height / 2.0f, rect.width, rect.height, 1.2f, 1.2f, rect.rotation);
            } else {
                textureRegion = this.avatarTexture;
                Placement rect2 = this.avatarBounds;
                batch.a(textureRegion, rect2.x, rect2.y, rect2.originX, rect2.originY, rect2.width, rect2.height, rect2.scaleX, rect2.scaleY, rect2.rotation);
            }
            textureRegion = this.frameTexture;
            Placement rect3 = this.frameBounds;
            batch.a(textureRegion, rect3.x, rect3.y, rect3.originX, rect3.originY, rect3.width, rect3.height, rect3.scaleX, rect3.scaleY, rect3.rotation);
            textureRegion = this.countTexture;
            Placement rect4 = this.countBounds;
            batch.a(textureRegion, rect4.x, rect4.y, rect4.originX, rect4.originY, rect4.width, rect4.height, rect4.scaleX, rect4.scaleY, rect4.rotation);
            com.badlogic.gdx.graphics.g2d.d label = this.countLabel;
            Offset r1 = this.countPos;
            this.countFont.a(batch, label, r1.x, r1.y);
        }
        this.board.drawContents(batch, f);
        if (!this.isHidden()) {
            com.badlogic.gdx.graphics.g2d.n tex = this.panelTexture;
            Placement rect5 = this.discardArea;
            batch.a(tex, rect5.x, rect5.y, rect5.originX, rect5.originY, rect5.width, rect5.height, rect5.scaleX, rect5.scaleY, rect5.rotation);
            com.badlogic.gdx.graphics.g2d.d text = this.background;
            Offset offset = this.bottomTextPosition;
            this.bottomFont.a(batch, text, offset.x, offset.y);
        }
        this.board.drawLabel(batch);
    }

    public float getExtraHeight() {
        return this.highlight.x;
    }

    public float getCardHeight() {
        return this.highlight.width;
    }

    public float getExtraHeightValue() {
        return 0.0f;
    }

    public float getCountX() {
        return this.highlight.y;
    }

    public float getSlotY() {
        return this.highlight.height;
    }

    public void setSelectedCard(Card card)
    {
        this.selectedCard = card;
    }

    public void releaseSelected()
    {
        if (this.selectedCard != null) {
            this.selectedCard.release();
        }
    }

    public boolean hasSelectedCard()
    {
        return this.selectedCard != null;
    }

    public void unskipSelectedCard()
    {
        this.selectedCard.performAction(CardModel.TurnAction.UNSKIP, true);
    }

    public void drawOverlay(com.badlogic.gdx.graphics.g2d.a batch)
    {
        // This is half of the height left once the discard panel and avatar are stacked in the
        // board. Every element is shifted by the same y, so the layout is kept while discardArea
        // moves to the board's y plus that gap. Board height 300, panel 60 and avatar 100 give 70;
        // with board y 200 and discardArea.y 50 the shift is 220.
        float height = ((this.board.getHeight() - this.discardArea.height) - this.avatarBounds.height) / 2.0f;
        float y = (this.board.getY() + height) - this.discardArea.y;
        this.board.drawBackground(batch);
        com.badlogic.gdx.graphics.g2d.n textureRegion = this.avatarTexture;
        Placement rect = this.avatarBounds;
        batch.a(textureRegion, rect.x, rect.y + y, 0.0f, 0.0f, rect.width, rect.height, 1.0f, 1.0f, 0.0f);
        com.badlogic.gdx.graphics.g2d.n textureRegion2 = this.frameTexture;
        Placement rect2 = this.frameBounds;
        batch.a(textureRegion2, rect2.x, rect2.y + y, 0.0f, 0.0f, rect2.width, rect2.height, 1.0f, 1.0f, 0.0f);
        com.badlogic.gdx.graphics.g2d.n textureRegion3 = this.countTexture;
        Placement rect3 = this.countBounds;
        batch.a(textureRegion3, rect3.x, rect3.y + y, 0.0f, 0.0f, rect3.width, rect3.height, 1.0f, 1.0f, 0.0f);
        com.badlogic.gdx.graphics.g2d.d label = this.countLabel;
        Offset r1 = this.countPos;
        this.countFont.a(batch, label, r1.x, r1.y + y);
        com.badlogic.gdx.graphics.g2d.n textureRegion4 = this.panelTexture;
        Placement rect4 = this.discardArea;
        batch.a(textureRegion4, rect4.x, rect4.y + y, 0.0f, 0.0f, rect4.width, rect4.height, 1.0f, 1.0f, 0.0f);
        com.badlogic.gdx.graphics.g2d.d label2 = this.background;
        Offset r1_2 = this.bottomTextPosition;
        this.bottomFont.a(batch, label2, r1_2.x, r1_2.y + y);
        this.board.drawLabel(batch);
        if (this.selectedCard != null) {
            // The selected card is drawn square, with a side of the board height less c()/25,
            // placed c()/50 above the board's bottom. That leaves equal margins above and below,
            // and x centres it horizontally. With c() 1000 and height 300: side 260, with 20 above
            // and 20 below.
            float height2 = (this.board.getHeight() - (com.badlogic.gdx.g.b.c() / 25.0f));
            float height3 = this.board.getY() + (com.badlogic.gdx.g.b.c() / 50.0f);
            float x = this.board.getX() + ((this.board.getWidth() - height2) / 2.0f);
            com.badlogic.gdx.graphics.g2d.n tex = this.cardTexture;
            batch.a(tex, x, height3, 0.0f, 0.0f, height2, height2, 1.0f, 1.0f, 0.0f);
        }
    }

    public void setActive(boolean z)
    {
        this.board.setHighlighted(z);
    }

    public void startFlashing()
    {
        this.a(com.badlogic.gdx.e.a.a.a.a(this.disableAction, com.badlogic.gdx.e.a.a.a.c(0.3f), this.enableAction, com.badlogic.gdx.e.a.a.a.c(0.3f), this.disableAction, com.badlogic.gdx.e.a.a.a.c(0.3f), this.enableAction));
    }

    /**
     * Exclusion uses identity, so an equal but distinct card in arrayList does not exclude a
     * match. A null arrayList excludes nothing, and null is returned when no card matches.
     */
    public Card findCardByLabel(String str, ArrayList<Card> arrayList)
    {
        boolean z;
        for (Card card : this.cards) {
            if (card.matches(str)) {
                if (arrayList != null) {
                    z = false;
                    for (Card excluded : arrayList) {
                        if (excluded == card) {
                            z = true;
                            break;
                        }
                    }
                    if (z) {
                        continue;
                    }
                }
                return card;
            }
        }
        return null;
    }

    private class Assignment
    {
        public Card card;
        public CardStack pile;
        public boolean faceDown;

        public Assignment(CardStack pile1, Card card1, boolean faceDown1)
        {
            this.pile = pile1;
            this.card = card1;
            this.faceDown = faceDown1;
        }

        public void update(CardStack pile1, Card card1, boolean faceDown1)
        {
            this.pile = pile1;
            this.card = card1;
            this.faceDown = faceDown1;
        }
    }

    private class Quad
    {
        public int first;
        public int second;
        public int third;
        public int fourth;

        public Quad(int i, int i2, int i3, int i4)
        {
            this.first = i;
            this.second = i2;
            this.third = i3;
            this.fourth = i4;
        }
    }

    private class Triple
    {
        public int first;
        public int second;
        public int third;

        public Triple(int i, int i2, int i3)
        {
            this.first = i;
            this.second = i2;
            this.third = i3;
        }
    }

    protected class RankComparator implements Comparator
    {
        RankComparator()
        {
        }

        public int compareRankThenSuit(Card first, Card second)
        {
            if (first.getKind() != second.getKind()) {
                return first.getKind().compareTo(second.getKind());
            }
            return first.getValue().compareTo(second.getValue());
        }

        @Override
        public int compare(Object obj, Object obj2)
        {
            return this.compareRankThenSuit((Card) obj, (Card) obj2);
        }
    }

    protected class SuitComparator implements Comparator
    {
        SuitComparator()
        {
        }

        /**
         * Orders by suit (getValue) first and then by rank. WILD and SKIP go after all other
         * cards.
         */
        public int compareByRankThenSuit(Card first, Card second)
        {
            if (first.getKind() == CardModel.Rank.WILD || first.getKind() == CardModel.Rank.SKIP) {
                return 1;
            } else if (second.getKind() == CardModel.Rank.WILD || second.getKind() == CardModel.Rank.SKIP) {
                return -1;
            } else if (first.getValue() != second.getValue()) {
                return first.getValue().compareTo(second.getValue());
            } else {
                return first.getKind().compareTo(second.getKind());
            }
        }

        @Override
        public int compare(Object obj, Object obj2)
        {
            return this.compareByRankThenSuit((Card) obj, (Card) obj2);
        }
    }

    protected class ParityComparator implements Comparator
    {
        ParityComparator()
        {
        }

        /**
         * Even rank ordinals come before odd ones, then rank, then suit, so ordinals 1, 2, 3, 4
         * sort as 2, 4, 1, 3. WILD and SKIP go last.
         */
        public int compareParity(Card first, Card second)
        {
            if (first.getKind() == CardModel.Rank.WILD || first.getKind() == CardModel.Rank.SKIP) {
                return 1;
            } else if (second.getKind() == CardModel.Rank.WILD || second.getKind() == CardModel.Rank.SKIP) {
                return -1;
            } else {
                int firstParity = first.getKind().ordinal() % 2;
                int secondParity = second.getKind().ordinal() % 2;
                if (firstParity != secondParity) {
                    if (firstParity > secondParity) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if (first.getKind() != second.getKind()) {
                    return first.getKind().compareTo(second.getKind());
                } else {
                    return first.getValue().compareTo(second.getValue());
                }
            }
        }

        @Override
        public int compare(Object obj, Object obj2)
        {
            return this.compareParity((Card) obj, (Card) obj2);
        }
    }
}
