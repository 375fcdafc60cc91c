package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;
import com.tordenia.phase.GameConstants.CardRank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Extends the scene2d Actor, so draw(Batch, float) below overrides the actor's drawing hook and
 * startFlashing can queue Action objects on this actor.
 */
public class HandArranger extends Actor {
    /**
     * Session this hand belongs to; it supplies fonts and textures through getHost(), the speed
     * and multiplayer flags, the played pile, the current player, and the move operations the
     * computer player calls.
     */
    protected MatchSession game;
    /**
     * Constructor argument that is only returned by getSeat(); nothing else in this class reads
     * it.
     */
    protected int cardCount;
    /**
     * The hand itself. Its order matters: most searches return the first matching card, addCard
     * appends at the end, and takeNextCard may sort the list in place with cardOrder, which
     * changes which card later scans find first.
     */
    protected ArrayList<CardActor> cards;
    /**
     * Drawn at avatarBounds for every player except the current one, and always drawn by
     * drawOverlay.
     */
    protected TextureRegion avatarTexture;
    protected Bounds avatarBounds;

    /**
     * Frame highlight texture fetched in initBackground; draw puts it in place of the avatar,
     * enlarged by 1.2 about its centre, while this hand belongs to the current player.
     */
    protected TextureRegion backSprite;
    protected TextureRegion frameTexture;
    protected Bounds frameBounds;
    protected TextureRegion panelTexture;
    /**
     * Bounds of the name panel given to setPanel; the player name is centred in it,
     * getButtonBounds is placed near its right edge, and drawOverlay shifts every element relative
     * to its y.
     */
    protected Bounds discardArea;
    /**
     * Text layout of the player name, built once by initNameLabel; draw and drawOverlay read it
     * without a null check.
     */
    protected GlyphLayout background;
    /**
     * Top-left point of the name text, computed once in initNameLabel, so a later setName neither
     * re-measures nor moves the text that is drawn.
     */
    protected Position bottomTextPosition;
    protected TextureRegion countTexture;
    protected Bounds countBounds;
    /**
     * Layout of the card count text, created in initCountLabel and refreshed by updateCountLabel.
     */
    protected GlyphLayout countLabel;
    protected String playerName;
    /**
     * Runs once: act turns the board highlight on and returns true, which tells scene2d the action
     * has finished. startFlashing chains it with disableAction.
     */
    private final Action enableAction = new Action() {
        @Override
        public boolean act(float delta) {
            board.setHighlighted(true);
            return true;
        }
    };
    /**
     * Counterpart of enableAction that turns the board highlight off in a single step.
     */
    private final Action disableAction = new Action() {
        @Override
        public boolean act(float delta) {
            board.setHighlighted(false);
            return true;
        }
    };

    /**
     * Result of findPlay: the card to lay, the pile it fits and that pile's isAscending() value,
     * which scheduleThrow hands to game.placeDealt.
     */
    private class Assignment {
        public CardPile pile;
        public CardActor card;
        public boolean direction;

        public Assignment(CardPile p, CardActor c, boolean d) {
            pile = p;
            card = c;
            direction = d;
        }

        /**
         * Overwrites all three fields so findPlay can reuse the one synthetic instance instead of
         * allocating a new result per call.
         */
        public void update(CardPile p, CardActor c, boolean d) {
            pile = p;
            card = c;
            direction = d;
        }
    }

    /**
     * Candidate used by canCompleteSuitRun: first is the suit, second the rank of the set, third
     * the start rank of the run window and fourth that combination's score.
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
     * Candidate used by canCompleteRun: first is the rank of the set, second the start rank of the
     * run window and third the combined score.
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

    /**
     * Large font for the name text; the medium font below is for the count badge. Both come from
     * the host once, in the constructor.
     */
    private BitmapFont font;

    private BitmapFont countFont;

    /**
     * Texture from getSkipIcon(); drawOverlay draws it over the board while selectedCard is set.
     */
    protected TextureRegion cardTexture;
    /**
     * RankComparator instance; takeNextCard sorts the hand with it and throws the first card when
     * no other choice is found.
     */
    protected Comparator<CardActor> cardOrder;

    /**
     * Orders wild and skip cards last, then by getValue() and getKind(); see SuitComparator for
     * the exact rules.
     */
    protected Comparator<CardActor> bySuit;

    /**
     * Orders wild and skip cards last, then even rank ordinals before odd ones; see
     * ParityComparator.
     */
    protected Comparator<CardActor> byParity;

    /**
     * Top-left point of the count text, updated in place by updateCountLabel on every call.
     */
    protected Position countPos;
    /**
     * The single Assignment that findPlay returns; each call overwrites it, so a caller must use
     * the result before findPlay runs again.
     */
    private Assignment synthetic;

    /**
     * Twelve slots, one per rank ordinal. After fillRanks(..., 0) and countRanks it holds card
     * counts per rank; the run checks reuse it for a score per window start rank, with -1 marking
     * a window that was not scored.
     */
    private int[] rankCounts;

    /**
     * Twelve per-rank flags marking a rank already counted in the current window, so repeated
     * ranks add only once; a few methods first use it as per-rank counts before clearing it and
     * reusing it as flags.
     */
    private int[] seen;

    /**
     * Four slots indexed by getValue().ordinal(), which every method in this class treats as the
     * suit; holds counts of regular cards per suit.
     */
    private int[] suitCounts;
    /**
     * Forty-eight slots indexed suit * 12 + rank. countSuitRanks fills it with card counts, while
     * the per-suit run checks reuse it for window scores keyed suit * 12 + start rank or for
     * (suit, set rank) scores.
     */
    private int[] suitRankCounts;
    private int[] setRankCounts; // number of cards of each rank, used when looking for a set plus a run
    private int[] copiesA; // counts per suit and rank (12 ranks per suit), counted without the flag
    private int[] copiesB; // counts per suit and rank (12 ranks per suit), counted with the flag
    /**
     * Two slots indexed by rank ordinal % 2: slot 0 counts even ordinals, slot 1 odd ones.
     */
    private int[] parityCounts;
    /**
     * Eight slots indexed suit * 2 + rank ordinal % 2; an odd-rank card of suit 3, for example,
     * lands in slot 7.
     */
    private int[] paritySuitCounts;
    /**
     * The player's pile layout. Every decision method reads slot capacities and pile types from
     * it, and isDealing() simply returns board.isActive().
     */
    protected Board board;
    /**
     * Drives the coin flip in takeNextCard that decides whether a skip card is thrown ahead of the
     * strategic choice.
     */
    private Random rand;
    /**
     * Copy of the frame's x, width and height with y moved, built by initBackground; getSlotX,
     * getSlotY, getSlotWidth and getSlotHeight read it, so it must exist before canPlay(Actor) is
     * used.
     */
    protected Bounds highlight;
    protected boolean hidden;
    /**
     * Set by setLocked and returned by isInteractive.
     */
    private boolean locked;
    protected boolean disabled;
    /**
     * Card chosen for a skip action. drawOverlay shows the skip icon while it is non-null, and
     * releaseSelected and unskipSelectedCard send it back with UNSKIP.
     */
    protected CardActor selectedCard;

    /**
     * Fetches fonts and the skip texture from the host and sizes each scratch array to its
     * indexing scheme: 12 ranks, 4 suits, 48 suit-rank pairs, 2 parities and 8 suit-parity pairs.
     * board and the drawing bounds are not assigned here.
     */
    public HandArranger(int cardCount, MatchSession game) {
        this.game = game;
        this.cardCount = cardCount;
        this.cards = new ArrayList<CardActor>();
        font = this.game.getHost().getFonts().getLargeFont();
        countFont = this.game.getHost().getFonts().getMediumFont();
        cardTexture = this.game.getHost().getTextures().getSkipIcon();

        cardOrder = new RankComparator();
        bySuit = new SuitComparator();
        byParity  = new ParityComparator();
        countPos = new Position(0.0F, 0.0F);

        // Empty result holder that findPlay fills and returns on every successful search.
        synthetic = new Assignment(null, null, false);
        rankCounts = new int[12];
        seen = new int[12];
        setRankCounts = new int[12];
        suitCounts = new int[4];

        suitRankCounts  = new int[48];

        copiesB  = new int[48];
        // copiesB and copiesA are read only by arrangeSuitRunWithWilds. With its flag false,
        // countSuitRanks adds each regular card to its rank in the three other suits, so copiesA[s
        // * 12 + r] ends up as the number of rank r cards whose suit is not s.
        copiesA = new int[48];

        parityCounts  = new int[2];

        paritySuitCounts = new int[8];

        rand = new Random();

        hidden = false;
        locked = false;
    }

    /**
     * Raw Comparator over CardActor; compare casts both arguments, so a list holding anything else
     * fails with ClassCastException.
     */
    protected class SuitComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return this.compareByRankThenSuit((CardActor) arg0, (CardActor) arg1);
        }

        SuitComparator() {}

        /**
         * Orders regular cards by getValue() first and breaks ties with getKind(); wild and skip
         * cards sort after every other card and among themselves follow CardRank declaration
         * order.
         */
        public int compareByRankThenSuit(CardActor lhs, CardActor rhs) {
            // Example: a SKIP compared with any regular card returns 1, so the SKIP sorts after
            // it.
            if (lhs.getKind() == CardRank.WILD || lhs.getKind() == CardRank.SKIP)
                return rhs.getKind() == CardRank.WILD || rhs.getKind() == CardRank.SKIP ? lhs.getKind().compareTo(rhs.getKind()) : 1;
            // Only the right-hand card is wild or skip here, so the left-hand card sorts first.
            if (rhs.getKind() == CardRank.WILD || rhs.getKind() == CardRank.SKIP) return -1;

            if (lhs.getValue() == rhs.getValue()) {
                return lhs.getKind().compareTo(rhs.getKind());
            }
            return lhs.getValue().compareTo(rhs.getValue());
        }
    }

    /**
     * Raw Comparator that orders by getKind() and then getValue(), with no special case, so wild
     * and skip cards sort wherever their CardRank ordinal places them.
     */
    protected class RankComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return this.compareRankThenSuit((CardActor) arg0, (CardActor) arg1);
        }

        RankComparator() {}

        public int compareRankThenSuit(CardActor lhs, CardActor rhs) {
            if (lhs.getKind() == rhs.getKind()) {
                return lhs.getValue().compareTo(rhs.getValue());
            }
            return lhs.getKind().compareTo(rhs.getKind());
        }
    }

    /**
     * Raw Comparator placing wild and skip cards last, then even rank ordinals before odd ones,
     * then rank, then getValue().
     */
    protected class ParityComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return this.compareParity((CardActor) arg0, (CardActor) arg1);
        }

        ParityComparator() {}

        public int compareParity(CardActor lhs, CardActor rhs) {
            if (lhs.getKind() == CardRank.WILD || lhs.getKind() == CardRank.SKIP)
                return rhs.getKind() == CardRank.WILD || rhs.getKind() == CardRank.SKIP ? lhs.getKind().compareTo(rhs.getKind()) : 1;
            if (rhs.getKind() == CardRank.WILD || rhs.getKind() == CardRank.SKIP) return -1;

            // Example: comparing ordinals 3 and 4 gives p1 1 and p2 0, so the function returns 1
            // and the card with ordinal 4 sorts first.
            int p1 = lhs.getKind().ordinal() % 2;
            int p2 = rhs.getKind().ordinal() % 2;
            if (p1 != p2) {
                return p1 > p2 ? 1 : -1;
            }
            if (lhs.getKind() != rhs.getKind()) {
                return lhs.getKind().compareTo(rhs.getKind());
            }
            return lhs.getValue().compareTo(rhs.getValue());
        }
    }

    /**
     * Called once, at the end of initNameLabel.
     */
    public void register() {
        game.getHost().getStage().b(this);
    }

    /**
     * Appends the card at the end of the hand before moving it to this pile; the count badge is
     * not refreshed here, so callers run updateCountLabel when it must change.
     */
    public void addCard(CardActor card, boolean reveal) {
        this.cards.add(card);
        card.moveToPile(this, reveal);
    }

    // Centers the card count text inside the count area.
    public void updateCountLabel() {
        if (!isHidden()) {
            // The text is the current hand size, so this has to run again after every add or
            // remove for the badge to match the hand.
            countLabel.setText(countFont, Integer.toString(cards.size()));
            // BitmapFont draws from the top of the text, so adding half the text height to the box
            // centre centres it vertically. Example: a box at x 100 with width 40 and a label 10
            // wide gives x = 100 + 20 - 5 = 115.
            countPos.setPosition(countBounds.x + countBounds.width / 2.0F - countLabel.width / 2.0F,
                    countBounds.y + countBounds.height / 2.0F + countLabel.height / 2.0F);
        }
    }

    public TextureRegion getIcon() {
        return avatarTexture;
    }

    /**
     * Overrides Actor.getName() and returns playerName, which setName below stores.
     */
    public String getName() {
        return playerName;
    }

    public void setName(String name) {
        playerName = name;
    }

    public void setIcon(TextureRegion avatarTexture) {
        this.avatarTexture = avatarTexture;
    }

    /**
     * Stores the bounds that draw and drawOverlay use for the avatar texture.
     */
    public void setLabelBounds(Bounds avatarBounds) {
        this.avatarBounds = avatarBounds;
    }

    /**
     * Stores the frame and builds highlight from it with the same x, width and height and y moved
     * down. backSprite is fetched here too, so draw must not run before this method.
     */
    public void initBackground(TextureRegion frameTexture, Bounds frameBounds) {
        this.frameTexture = frameTexture;
        backSprite = game.getHost().getTextures().getFrameHighlight();
        this.frameBounds = frameBounds;
        highlight = new Bounds(this.frameBounds.x, this.frameBounds.y - com.badlogic.gdx.g.b.c() / 50.0F, 0.0F, 0.0F,
                this.frameBounds.width, this.frameBounds.height, 1.0F, 1.0F, 0.0F);
    }

    /**
     * Stores the name panel; initNameLabel centres the name inside these bounds, so this must be
     * called first.
     */
    public void setPanel(TextureRegion panelTexture, Bounds panelBounds) {
        this.panelTexture = panelTexture;
        this.discardArea = panelBounds;
    }

    public void initCountLabel(TextureRegion countTexture, Bounds countBounds) {
        this.countTexture = countTexture;
        this.countBounds = countBounds;
        // The label has to exist before updateCountLabel writes into it, so initCountLabel must run
        // before any other updateCountLabel call.
        countLabel = new GlyphLayout();
        updateCountLabel();
    }

    // Centers the player name inside the panel, then lays out the board and registers this hand.
    public void initNameLabel() {
        if (!isHidden()) {
            background = new GlyphLayout();
            background.setText(font, playerName);
            // Same centring as updateCountLabel, applied to the panel; the position is computed
            // only here.
            bottomTextPosition = new Position(discardArea.x + discardArea.width / 2.0F - background.width / 2.0F,
                    discardArea.y + discardArea.height / 2.0F + background.height / 2.0F);
        }
        // board must be assigned by now; it is initialized before register, so the board is set up
        // before this actor is registered.
        board.initialize();
        register();
    }

    /**
     * Corner of the count badge; findPileOf(Actor) passes these values to the target actor.
     */
    public float getCountX() {
        return this.countBounds.x;
    }

    public float getCountY() {
        return this.countBounds.y;
    }

    public float getCardWidth() {
        return com.badlogic.gdx.g.b.b() / 20.0F;
    }

    public float getCardHeight() {
        return com.badlogic.gdx.g.b.c() / 8.0F;
    }

    /**
     * Passes the card size from getCardWidth and getCardHeight and the badge corner from getCountX
     * and getCountY to the target actor. Neither this method nor canPlay(Actor) searches any pile;
     * both only hand values to the target.
     */
    public void findPileOf(Actor target) {
        target.d(getCardWidth());
        target.e(getCardHeight());
        target.d(0.0F, 0.0F);
        target.a(getCountX(), getCountY());
        target.e(1.0F, 1.0F);
    }

    /**
     * Same call sequence as findPileOf(Actor), using the highlight bounds instead, so
     * initBackground must have run first.
     */
    public void canPlay(Actor target) {
        target.d(getSlotWidth());
        target.e(getSlotHeight());
        target.d(0.0F, 0.0F);
        target.a(getSlotX(), getSlotY());
        target.e(1.0F, 1.0F);
    }

    // A human player is left to draw; otherwise draw after a pause that shrinks with the game speed.
    public void scheduleDraw() {
        // In multiplayer this only sets the waiting state and returns, so no timer is started and
        // the human player draws.
        if (game.isMultiplayer()) {
            game.setState(GameConstants.GameState.WAITING_DRAW_CARD);
            return;
        }
        // Delay in seconds chosen from the speed setting: speed 2 gives 0.3, speed 1 gives 0.6,
        // and any other value keeps 1.2.
        float delay = 1.2F;
        if (game.getSpeed() == 2) {
            delay = 0.3F;
        } else if (game.getSpeed() == 1) {
            delay = 0.6F;
        }
        // takeTurn runs later from the timer task rather than inside this call, so the session
        // state may change between scheduling and running.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                HandArranger.this.takeTurn();
            }
        }, delay);
    }

    // Looks for a card that fits a pile on the table, trying regular cards before wilds.
    public Assignment findPlay() {
        // Scans in hand order and returns the first regular card that game.findMatchingSlot
        // accepts; skip cards are never offered.
        for (CardActor card : cards) {
            if (card.isRegularCard()) {
                CardPile pile = game.findMatchingSlot(card);
                if (pile != null) {
                    synthetic.update(pile, card, pile.isAscending());
                    return synthetic;
                }
            }
        }
        // Wild cards are tried only after no regular card fits, so a wild stays in hand whenever a
        // regular card can be laid.
        for (CardActor card : cards) {
            if (card.getKind() == CardRank.WILD) {
                CardPile pile = game.findMatchingSlot(card);
                if (pile != null) {
                    synthetic.update(pile, card, pile.isAscending());
                    return synthetic;
                }
            }
        }
        // null means no card in the hand fits any pile, and scheduleThrow then discards.
        return null;
    }

    public void scheduleThrow() {
        // In multiplayer the human player throws, so this only sets the waiting state.
        if (game.isMultiplayer()) {
            game.setState(GameConstants.GameState.WAITING_THROW_CARD);
            return;
        }
        // With the board inactive no card can be laid on a pile, so the turn ends with an
        // immediate discard.
        if (!isDealing()) {
            discardCard();
            return;
        }
        // While the board is active each call lays at most one card: a fitting card goes to
        // game.placeDealt, and only a hand with no fitting card discards.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Assignment play = HandArranger.this.findPlay();
                if (play == null) {
                    HandArranger.this.discardCard();
                } else {
                    HandArranger.this.game.placeDealt(play.card, play.pile, play.direction);
                }
            }
        }, 0.0F);
    }

    /**
     * Counts WILD cards only; SKIP cards are neither regular nor wild and never fill a meld gap.
     */
    private int countWilds() {
        int n = 0;
        for (CardActor actor : cards) {
            if (actor.getKind() == CardRank.WILD) ++n;
        }
        return n;
    }

    /**
     * Sets the first 12 entries: 0 before counting, or -1 before scoring windows so that unscored
     * starts stay below any real score.
     */
    private void fillRanks(int[] ranks, int value) {
        for (int i = 0; i < 12; ++i)
            ranks[i] = value;
    }

    /**
     * Adds to the array without clearing it, so callers run fillRanks first. Only regular cards
     * count, so wild and skip cards never index it.
     */
    private void countRanks(int[] ranks) {
        for (CardActor actor : cards) {
            if (actor.isRegularCard()) {
                ranks[actor.getKind().ordinal()]++;
            }
        }
    }

    private void fillSuitRanks(int[] ranks, int value) {
        for (int i = 0; i < 48; ++i)
            ranks[i] = value;
    }

    /**
     * With regular true each card adds one at suit * 12 + rank. With it false the card adds one at
     * its rank in each of the three other suits: a suit 1, rank 5 card adds to slots 5, 29 and 41
     * instead of slot 17.
     */
    private void countSuitRanks(int[] ranks, boolean regular) {
        for (CardActor actor : cards) {
            if (actor.isRegularCard()) {
                if (regular) {
                    ranks[actor.getValue().ordinal()*12+actor.getKind().ordinal()]++;
                } else {
                    for (int i = 0; i < 4; ++i) {
                        if (actor.getValue().ordinal() != i) {
                            ranks[i*12+actor.getKind().ordinal()]++;
                        }
                    }
                }

            }
        }
    }

    private void fillSuits(int value) {
        for (int i = 0; i < 4; ++i)
            suitCounts[i] = value;
    }

    /**
     * Like countRanks, this adds to suitCounts without clearing it; fillSuits must run first.
     */
    private void countSuits() {
        for (CardActor actor : cards) {
            if (actor.isRegularCard()) {
                suitCounts[actor.getValue().ordinal()]++;
            }
        }
    }

    private void fillParities(int value) {
        for (int i = 0; i < 2; ++i)
            parityCounts[i] = value;
    }

    private void countParities() {
        for (CardActor actor : cards) {
            if (actor.isRegularCard()) {
                parityCounts[actor.getKind().ordinal()%2]++;
            }
        }
    }

    private void fillParitySuits(int value) {
        for (int i = 0; i < 8; ++i)
            paritySuitCounts[i] = value;
    }

    /**
     * Example: an odd-rank card of suit 2 adds to slot 2 * 2 + 1 = 5.
     */
    private void countParitySuits() {
        for (CardActor actor : cards) {
            if (actor.isRegularCard()) {
                paritySuitCounts[actor.getValue().ordinal()*2+actor.getKind().ordinal() % 2]++;
            }
        }
    }

    /**
     * Returns the most common rank in rankCounts that exclude does not list. The strict comparison
     * keeps the lowest index on ties, and the first non-excluded index is taken even with a count
     * of 0. Example: counts 0, 3, 3 with rank 1 excluded give best 0, then rank 1 is skipped, then
     * rank 2 wins with 3 > 0. With at most 11 exclusions it never returns -1.
     */
    private int pickRank(ArrayList<Integer> exclude) {
        int i = 0;
        int best = -1;
        for (i = 0; i < 12; ++i) {
            if (best == -1 || rankCounts[i] > rankCounts[best]) {
                if (!exclude.contains(i)) best = i;
            }
        }
        return best;
    }

    /**
     * Same as pickRank over the four suitCounts entries; ties keep the lower suit index.
     */
    private int pickSuit(ArrayList<Integer> exclude) {
        int i = 0;
        int best = -1;
        for (i = 0; i < 4; ++i) {
            if (best == -1 || suitCounts[i] > suitCounts[best]) {
                if (!exclude.contains(i)) best = i;
            }
        }
        return best;
    }

    /**
     * Builds one run of consecutive ranks, any suits, for a single-pile board. Each window of slot
     * 0's capacity k is scored by how many distinct ranks the hand holds in it; the window needs
     * at least one real card and enough wilds for the rest, and the first window with the highest
     * count wins.
     */
    private ArrayList<ArrayList<CardActor>> findRunMelds() {
        Board l = board;
        int i;
        int j;
        int n = 0;
        int k = l.getSlot(0).getCapacity();
        int lo, hi;
        int w = countWilds();
        int low = -1;
        // Start ranks run from 1 to 12 - k + 1, so window starts are 0 to 12 - k and no window
        // passes rank ordinal 11.
        for (i = 1; i <= (12 - k + 1); ++i) {
            // Scan for runs
            fillRanks(rankCounts, 0);
            lo = i - 1;
            hi = lo + k - 1;
            int len = 0;
            // rankCounts serves as per-rank flags in this loop, so a second card of the same rank
            // does not add to len.
            for (CardActor card : cards) {
                j = card.getKind().ordinal();
                if (j >= lo && j <= hi) {
                    if (rankCounts[j] == 0) {
                        rankCounts[j] = 1;
                        ++len;
                    }
                }
            }
            // Example with k 4, rank ordinals 2, 3 and 5 and one wild: the window 2..5 holds three
            // distinct ranks and 3 + 1 reaches 4, beating the window 1..4 which holds only two.
            if (len > 0 && (len + w >= k)) {
                if (low == -1 || len > n) {
                    low = lo;
                    n = len;
                }
            }
        }


        // null means no window can be completed, and suggestMeld then falls back to throwing.
        if (low == -1) return null;
        ArrayList<ArrayList<CardActor>> result = new ArrayList<ArrayList<CardActor>>(1);
        ArrayList<CardActor> run = new ArrayList<CardActor>(k);

        result.add(run);
        // Pre-filling with nulls lets cards be set by position, rank minus low, leaving nulls to
        // mark the gaps.
        for (i = 0; i < k; ++i) run.add(null);

        int high = low + k - 1;
        ArrayList<CardActor> wilds = new ArrayList<CardActor>();

        for (CardActor card : cards) {
            j = card.getKind().ordinal();
            if (j >= low && j <= high) {
                // k is reused here as the position within the run, so the slot capacity is no
                // longer available; run.size() stands in for it below.
                k = j - low;
                // Only the first card of each rank is placed; further copies stay in the hand.
                if (run.get(k) == null) run.set(k, card);
            } else if (card.getKind() == CardRank.WILD) {
                wilds.add(card);
            }
        }
        // Fill the gaps of the run with wilds
        k = 0;
        for (i = 0; i < run.size(); ++i) {
            if (run.get(i) == null) {
                // Wilds go into the gaps in hand order; the selection required len + w >= k, which
                // keeps the number of gaps within the wilds held.
                run.set(i, wilds.get(k));
                ++k;
            }
        }
        return result;
    }

    /**
     * Builds one set of equal ranks for a single-pile board from the most common rank that wilds
     * can complete; ties go to the lowest rank ordinal.
     */
    private ArrayList<ArrayList<CardActor>> findRankMelds() {
        Board l = board;
        int i, j, m0;
        int k = l.getSlot(0).getCapacity();
        int w = countWilds();
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        int best = -1;
        for (i = 0; i < 12; ++i) {
            if (rankCounts[i] == 0) continue;
            if (rankCounts[i] + w >= k) {
                if (best == -1 || rankCounts[i] > rankCounts[best]) best = i;
            }
        }
        if (best == -1) return null;
        ArrayList<ArrayList<CardActor>> result = new ArrayList<ArrayList<CardActor>>(1);
        ArrayList<CardActor> rank = new ArrayList<CardActor>(k);

        result.add(rank);
        for (i = 0; i < k; ++i) rank.add(null);

        CardActor card;
        // m0 is the number of wilds needed; when the rank count exceeds k it is negative and no
        // wild is used.
        m0 = k - rankCounts[best];
        j = 0;
        for (CardActor cardActor : cards) {
            card = cardActor;
            if (card.getKind().ordinal() == best) {
                rank.set(j, card);
                ++j;
            } else if (card.getKind() == CardRank.WILD) {
                if (m0 > 0) {
                    rank.set(j, card);
                    --m0;
                    ++j;
                }
            }
            // Stops once k cards are placed, so extra cards of the rank stay in hand. Example: k
            // 3, two 7s and two wilds give m0 1 and a set of both 7s and one wild, in hand order.
            if (j == k) break;
        }
        return result;
    }

    /**
     * Single-pile group of one suit: picks the suit with most regular cards that wilds can
     * complete, lowest suit on ties, then fills like findRankMelds.
     */
    private ArrayList<ArrayList<CardActor>> findSuitMelds() {
        Board l = board;
        int i, j, m0;
        int k = l.getSlot(0).getCapacity();
        int w = countWilds();
        fillSuits(0);
        countSuits();
        int best = -1;
        for (i = 0; i < 4; ++i)  {
            if (suitCounts[i] == 0) continue;
            if (suitCounts[i] + w >= k) {
                if (best == -1 || suitCounts[i] > suitCounts[best]) best = i;
            }
        }

        if (best == -1) return null;
        ArrayList<ArrayList<CardActor>> result = new ArrayList<ArrayList<CardActor>>(1);
        ArrayList<CardActor> suit = new ArrayList<CardActor>(k);

        result.add(suit);
        for (i = 0; i < k; ++i) suit.add(null);
        CardActor card;

        // Example: k 4 with three cards of the chosen suit and two wilds gives m0 1, so only the
        // first wild in hand order joins.
        m0 = k - suitCounts[best];
        j = 0;
        for (CardActor cardActor : cards) {
            card = cardActor;
            // isRegularCard is tested first, so wild and skip cards never match by suit and enter
            // only through the wild branch.
            if (card.isRegularCard() && card.getValue().ordinal() == best) {
                suit.set(j, card);
                ++j;
            } else if (card.getKind() == CardRank.WILD) {
                if (m0 > 0) {
                    suit.set(j, card);
                    --m0;
                    ++j;
                }
            }
            if (j == k) break;
        }
        return result;
    }

    /**
     * Single-pile run that must also be of one suit: the window scan of findRunMelds repeated per
     * suit, keeping the suit and start with most distinct ranks, the earlier suit and earlier
     * start on ties.
     */
    private ArrayList<ArrayList<CardActor>> findSuitRunMelds() {
        Board l = board;
        int i;
        int j;
        int ord;
        int suitOfRun = -1;
        int n = 0;
        int k = l.getSlot(0).getCapacity();
        int lo, hi;
        int w = countWilds();
        int low = -1;
        for (j = 0; j < 4; ++j) {
            for (i = 1; i <= (12 - k + 1); ++i) {
                // Scan for runs
                fillRanks(rankCounts, 0);
                lo = i - 1;
                hi = lo + k - 1;
                int len = 0;
                for (CardActor card : cards) {
                    ord = card.getKind().ordinal();
                    if (ord >= lo && ord <= hi && card.getValue().ordinal() == j) {
                        if (rankCounts[ord] == 0) {
                            rankCounts[ord] = 1;
                            ++len;
                        }
                    }
                }
                // Example with k 3: a suit holding rank ordinals 4 and 6 plus one wild scores 2 in
                // the window 4..6 and qualifies because 2 + 1 reaches 3.
                if (len > 0 && (len + w >= k)) {
                    if (low == -1 || len > n) {
                        low = lo;
                        suitOfRun = j;
                        n = len;
                    }
                }
            }
        }

        if (low == -1) return null;
        ArrayList<ArrayList<CardActor>> result = new ArrayList<ArrayList<CardActor>>(1);
        ArrayList<CardActor> run = new ArrayList<CardActor>(k);

        result.add(run);
        for (i = 0; i < k; ++i) run.add(null);

        int high = low + k - 1;
        ArrayList<CardActor> wilds = new ArrayList<CardActor>();

        for (CardActor card : cards) {
            j = card.getKind().ordinal();
            // Only cards of the chosen suit enter the run; wilds are gathered separately for the
            // gaps.
            if (j >= low && j <= high && card.getValue().ordinal() == suitOfRun) {
                k = j - low;
                if (run.get(k) == null) run.set(k, card);
            } else if (card.getKind() == CardRank.WILD) {
                wilds.add(card);
            }
        }
        // Fill the gaps of the run with wilds
        k = 0;
        for (i = 0; i < run.size(); ++i) {
            if (run.get(i) == null) {
                run.set(i, wilds.get(k));
                ++k;
            }
        }
        return result;
    }

    /**
     * Single-pile group of one rank parity: the parity with more regular cards that wilds can
     * complete, even parity on a tie.
     */
    private ArrayList<ArrayList<CardActor>> findParityMelds() {
        Board l = board;
        int i, j, m0;
        int k = l.getSlot(0).getCapacity();
        int w = countWilds();
        fillParities(0);
        countParities();
        int best = -1;
        for (i = 0; i < 2; ++i) {
            if (parityCounts[i] == 0) continue;
            if (parityCounts[i] + w >= k) {
                if (best == -1 || parityCounts[i] > parityCounts[best]) best = i;
            }
        }
        if (best == -1) return null;
        ArrayList<ArrayList<CardActor>> result = new ArrayList<ArrayList<CardActor>>(1);
        ArrayList<CardActor> parity = new ArrayList<CardActor>(k);

        result.add(parity);
        for (i = 0; i < k; ++i) parity.add(null);

        CardActor card;
        // Example: k 5 with three odd cards and two wilds picks odd, since 3 + 2 reaches 5, and m0
        // 2 lets both wilds join.
        m0 = k - parityCounts[best];
        j = 0;
        for (CardActor cardActor : cards) {
            card = cardActor;
            if (card.isRegularCard() && card.getKind().ordinal()%2 == best) {
                parity.set(j, card);
                ++j;
            } else if (card.getKind() == CardRank.WILD) {
                if (m0 > 0) {
                    parity.set(j, card);
                    --m0;
                    ++j;
                }
            }
            if (j == k) break;
        }
        return result;
    }

    /**
     * Single-pile group sharing both suit and rank parity, chosen among the eight suit-parity
     * buckets by the same most-cards rule.
     */
    private ArrayList<ArrayList<CardActor>> findParitySuitMelds() {
        Board l = board;
        int i, j, m0, s, r;
        int k = l.getSlot(0).getCapacity();
        int w = countWilds();
        fillParitySuits(0);
        countParitySuits();
        int best = -1;
        for (i = 0; i < 8; ++i) {
            if (paritySuitCounts[i] == 0) continue;
            if (paritySuitCounts[i] + w >= k) {
                if (best == -1 || paritySuitCounts[i] > paritySuitCounts[best]) best = i;
            }
        }
        if (best == -1) return null;
        ArrayList<ArrayList<CardActor>> result = new ArrayList<ArrayList<CardActor>>(1);
        ArrayList<CardActor> parity = new ArrayList<CardActor>(k);

        result.add(parity);
        for (i = 0; i < k; ++i) parity.add(null);

        CardActor card;
        m0 = k - paritySuitCounts[best];
        j = 0;
        // The index packs the suit and the parity of the rank
        s = best / 2;
        r = best % 2;
        // Example: best 5 decodes to suit 2 and odd ranks; only such regular cards, then wilds up
        // to m0, fill the group.
        for (CardActor cardActor : cards) {
            card = cardActor;
            if (card.isRegularCard() && card.getValue().ordinal() == s && card.getKind().ordinal()%2 == r) {
                parity.set(j, card);
                ++j;
            } else if (card.getKind() == CardRank.WILD) {
                if (m0 > 0) {
                    parity.set(j, card);
                    --m0;
                    ++j;
                }
            }
            if (j == k) break;
        }
        return result;
    }


	/**
	 * Find a rank for each of two sets. Both sets may use the same rank. Some wild
	 * cards may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<CardActor>> arrangeRankSets() {
		// Capacities of the two set piles; wilds is the number of WILD cards in the whole hand.
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();

		// Count the number of ranks in the set of cards being evaluated
		fillRanks(rankCounts, 0);
		countRanks(rankCounts);

		// ranks already chosen
		ArrayList<Integer> seen = new ArrayList<Integer>();

		// Select 1st Rank to populate first set
		int startRank1 = pickRank(seen); // best available rank
		seen.add(startRank1);
		
		// Select 2nd Rank to populate second set
		int startRank2 = pickRank(seen); // best available rank
		seen.add(startRank2);

		// special case where 2nd set will use same rank as first set
		if (rankCounts[startRank1] >= 2 && ((rankCounts[startRank1] + wilds) >= (run1Length + run2Length)))
			startRank2 = startRank1;

		// ensure the hand has the available cards to fill the two sets
		if ((startRank1 != startRank2)
				&& ((rankCounts[startRank1] <= 0) || (rankCounts[startRank2] <= 0)
						|| (Math.min(rankCounts[startRank1], run1Length) + Math.min(rankCounts[startRank2], run2Length)
								+ wilds < (run1Length + run2Length))))
			return null;

		// Example of the shared-rank case: five cards of one rank, one wild and capacities 3 and 3
		// give 5 + 1 >= 6, so both sets use that rank; three cards fill the first set, two the
		// second and the wild the last gap.
		ArrayList<ArrayList<CardActor>> runs = new ArrayList<ArrayList<CardActor>>(2);
		ArrayList<CardActor> run1 = new ArrayList<CardActor>(run1Length);
		ArrayList<CardActor> run2 = new ArrayList<CardActor>(run2Length);
		runs.add(run1);
		runs.add(run2);

		// initialize Array Lists
		for (int i = 0; i < run1Length; i++)
			run1.add(null);
		for (int i = 0; i < run2Length; i++)
			run2.add(null);

		// i1 and i2 are the next free positions in each set; both sets are filled from the front.
		int i1 = 0;
		int i2 = 0;

		// if the same rank is used for both sets
		if (startRank1 == startRank2) {
			// Example of the borrow: two cards of the rank, four wilds and capacities 3 and 3
			// leave i1 2 and i2 0, so one card moves to the second set, after which wilds fill the
			// first set to 3 and the second to 3.
			for (CardActor c : cards) {
				// if a card of the rank is found, add it to the first set
				if (c.getKind().ordinal() == startRank1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					// then the second set if the first is full
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}

			// if second set is still empty, push a card from the first set into the second
			if (i2 == 0)
				run2.set(i2++, run1.get(--i1));

			// Populate the two sets with the remaining wild cards
			for (CardActor c : cards) {
				// Wilds go to the first set until it is full, then to the second; any beyond both
				// stay in hand.
				if (c.getKind() == CardRank.WILD) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}
		} else {
			// Wilds needed per set; a rank count above capacity makes this negative, which reads
			// as none needed, and the surplus cards of that rank stay in hand.
			int run1missing = run1Length - rankCounts[startRank1];
			int run2missing = run2Length - rankCounts[startRank2];
			for (CardActor c : cards) {
				if (c.getKind().ordinal() == startRank1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
				} else if (c.getKind().ordinal() == startRank2) {
					if (i2 < run2Length)
						run2.set(i2++, c);
				} else if (c.getKind() == CardRank.WILD) {
					// Wilds cover the first set's shortfall before the second's; the feasibility
					// test above ensured the wilds are enough.
					if (run1missing > 0) {
						run1.set(i1++, c);
						run1missing--;
					} else if (run2missing > 0) {
						run2.set(i2++, c);
						run2missing--;
					}
				}
			}
		}

		// Each list holds exactly its pile's capacity in cards; suggestMeld passes the pair on to
		// game.drawCards.
		return runs;
	}

	/**
	 * Find a set of one rank for the first meld and a run of consecutive ranks for
	 * the second meld. Some wild cards may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<CardActor>> arrangeSuitRun() {
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();

		fillRanks(setRankCounts, 0);
		countRanks(setRankCounts);

		// check that at least one rank can form the set
		boolean setPossible = false;
		// Early exit: when no rank can reach the set size even with every wild, no pairing can
		// work.
		for (int rank = 0; rank < 12; rank++) {
			if (setRankCounts[rank] > 0 && setRankCounts[rank] + wilds >= run1Length) {
				setPossible = true;
				break;
			}
		}
		if (!setPossible) {
			return null;
		}

		int bestSetRank = -1;
		int bestQ = 0;
		int bestRunStart = -1;

		// For each feasible set rank, the set first takes up to run1Length cards of that rank in
		// hand order, and every window of run2Length ranks is then scored on the remaining cards.
		for (int rank = 0; rank < 12; rank++) {
			if (setRankCounts[rank] > 0 && setRankCounts[rank] + wilds >= run1Length) {
				// cards left once the set has taken its cards of this rank
				ArrayList<CardActor> rest = new ArrayList<CardActor>();
				int setCount = 0;
				for (CardActor c : cards) {
					// Cards of the set rank beyond the set size stay in rest and may still count
					// for the run if their rank lies inside the window.
					if (c.isRegularCard() && c.getKind().ordinal() == rank && setCount < run1Length) {
						setCount++;
						continue;
					}
					rest.add(c);
				}

				// try every start rank for the run
				for (int start = 0; start <= 12 - run2Length; start++) {
					fillRanks(rankCounts, 0);
					int end = start + run2Length - 1;
					int uniqueRanks = 0;
					for (CardActor c : rest) {
						int cardRank = c.getKind().ordinal();
						if (cardRank >= start && cardRank <= end && rankCounts[cardRank] == 0) {
							rankCounts[cardRank] = 1;
							uniqueRanks++;
						}
					}
					// q counts real cards placed: the set's cards plus distinct ranks in the
					// window, any suit. It must reach both sizes once wilds are added, and only a
					// strictly higher q replaces the best, so ties keep the lower rank and the
					// earlier start.
					if (uniqueRanks > 0) {
						int q = uniqueRanks + setCount;
						if (q + wilds >= run1Length + run2Length && q > bestQ) {
							bestQ = q;
							bestRunStart = start;
							bestSetRank = rank;
						}
					}
				}
			}
		}

		if (bestSetRank == -1) {
			return null;
		}

		// build the arrayLists of cards to return
		ArrayList<ArrayList<CardActor>> runs = new ArrayList<ArrayList<CardActor>>(2);
		ArrayList<CardActor> run1 = new ArrayList<CardActor>(run1Length);
		ArrayList<CardActor> run2 = new ArrayList<CardActor>(run2Length);
		runs.add(run1);
		runs.add(run2);

		// initialize Array Lists
		for (int i = 0; i < run1Length; i++)
			run1.add(null);
		for (int i = 0; i < run2Length; i++)
			run2.add(null);

		ArrayList<CardActor> pool = new ArrayList<CardActor>();

		// fill the set, using wild cards for the missing cards
		int missing = run1Length - setRankCounts[bestSetRank];
		// missing is negative when the rank has more cards than the set needs; no wild is taken
		// then and the extra copies go to pool.
		int count = 0;

		// Cards that the set does not take, including wilds beyond its shortfall, go to pool for
		// the run.
		for(CardActor c: cards) {
			if (c.isRegularCard() && c.getKind().ordinal()==bestSetRank && count < run1Length) {
				run1.set(count++,c);
			}
			else if (c.getKind()==CardRank.WILD && missing>0) {
				run1.set(count++,c);	
				missing--;		
			}
			else pool.add(c);
		}

		// Example with capacities 3 and 4: rank ordinals 5, 5, 5, 1, 2, 3 and one wild give set
		// rank 5 with setCount 3, and the window 1..4 holds three distinct ranks, so q 6 plus one
		// wild reaches 7; the run becomes 1, 2, 3 and the wild.
		int highRank = run2Length + bestRunStart - 1;

		// add the first card found for each rank of the run; keep the wild cards apart
		ArrayList<CardActor> pool2 = new ArrayList<CardActor>();
		// Each run position is rank minus bestRunStart; the first pool card of each rank in the
		// window is used and later copies stay in hand.
		for(CardActor c: pool) {
			if (c.getKind().ordinal()>=bestRunStart && c.getKind().ordinal()<=highRank) {
				if (run2.get(c.getKind().ordinal()-bestRunStart) == null) {
					run2.set(c.getKind().ordinal()-bestRunStart,c);
				}
			} else if (c.getKind()==CardRank.WILD) {
				pool2.add(c);
			}
		}

		// fill the gaps of the run with wild cards
		count = 0;
		// Remaining gaps take wilds from pool2 in order; the scoring required q plus all wilds to
		// cover both melds.
		for(int i=0; i<run2.size(); i++) {
			if (run2.get(i)==null) run2.set(i, pool2.get(count++));
		}

		return runs;
	}

	/**
	 * Find a suit for each of two groups of cards. Both groups may use the same
	 * suit. Some wild cards may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<CardActor>> arrangeRankSetsAlt() {
		// Suit version of arrangeRankSets: suitCounts and pickSuit replace the rank counts, and
		// only regular cards count toward a suit.
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();

		// Count the number of suits in the set of cards being evaluated
		fillSuits(0);
		countSuits();

		// suits already chosen
		ArrayList<Integer> seen = new ArrayList<Integer>();

		// Select 1st suit to populate first group
		int startSuit1 = pickSuit(seen); // best available suit
		seen.add(startSuit1);
		
		// Select 2nd suit to populate second group
		int startSuit2 = pickSuit(seen); // best available suit
		seen.add(startSuit2);

		// special case where 2nd group will use same suit as first group
		if (suitCounts[startSuit1] >= 2 && ((suitCounts[startSuit1] + wilds) >= (run1Length + run2Length)))
			startSuit2 = startSuit1;

		// ensure the hand has the available cards to fill the two groups
		if ((startSuit1 != startSuit2)
				&& ((suitCounts[startSuit1] <= 0) || (suitCounts[startSuit2] <= 0)
						|| (Math.min(suitCounts[startSuit1], run1Length) + Math.min(suitCounts[startSuit2], run2Length)
								+ wilds < (run1Length + run2Length))))
			return null;

		// Example with capacities 3 and 3: one suit holding four cards and two wilds gives 4 + 2
		// >= 6, so both groups draw from that suit.
		ArrayList<ArrayList<CardActor>> runs = new ArrayList<ArrayList<CardActor>>(2);
		ArrayList<CardActor> run1 = new ArrayList<CardActor>(run1Length);
		ArrayList<CardActor> run2 = new ArrayList<CardActor>(run2Length);
		runs.add(run1);
		runs.add(run2);

		// initialize Array Lists
		for (int i = 0; i < run1Length; i++)
			run1.add(null);
		for (int i = 0; i < run2Length; i++)
			run2.add(null);

		int i1 = 0;
		int i2 = 0;

		// if the same suit is used for both groups
		if (startSuit1 == startSuit2) {
			// Cards of the suit fill the first group then the second; if the second gets none, the
			// last card of the first moves across before wilds fill the gaps in the same order.
			for (CardActor c : cards) {
				// if a card of the suit is found, add it to the first group
				if (c.isRegularCard() && c.getValue().ordinal() == startSuit1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					// then the second group if the first is full
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}

			// if second group is still empty, push a card from the first group into the second
			if (i2 == 0)
				run2.set(i2++, run1.get(--i1));

			// Populate the two groups with the remaining wild cards
			for (CardActor c : cards) {
				if (c.getKind() == CardRank.WILD) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}
		} else {
			// As in arrangeRankSets, a negative shortfall means that group needs no wild.
			int run1missing = run1Length - suitCounts[startSuit1];
			int run2missing = run2Length - suitCounts[startSuit2];
			for (CardActor c : cards) {
				if (c.isRegularCard() && c.getValue().ordinal() == startSuit1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
				} else if (c.isRegularCard() && c.getValue().ordinal() == startSuit2) {
					if (i2 < run2Length)
						run2.set(i2++, c);
				} else if (c.getKind() == CardRank.WILD) {
					if (run1missing > 0) {
						run1.set(i1++, c);
						run1missing--;
					} else if (run2missing > 0) {
						run2.set(i2++, c);
						run2missing--;
					}
				}
			}
		}

		return runs;
	}
	

	/**
	 * Find two groups of cards by rank parity (even or odd). Both groups may use
	 * the same parity. Some wild cards may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<CardActor>> arrangeParityGroups() {
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();

		// first count each parity
		fillParities(0);
		countParities();

		// the parity with more cards goes to the first group
		int startSuit1;
		int startSuit2;

		// The parity with more regular cards goes to the first group; equal counts put even ranks
		// first.
		if (parityCounts[1] > parityCounts[0]) {
			startSuit1 = 1;
			startSuit2 = 0;
		} else {
			startSuit1 = 0;
			startSuit2 = 1;
		}

		// special case where 2nd group will use same parity as first group
		if (parityCounts[startSuit1] >= 2 && ((parityCounts[startSuit1] + wilds) >= (run1Length + run2Length)))
			startSuit2 = startSuit1;

		// ensure the hand has the available cards to fill the two groups
		if ((startSuit1 != startSuit2)
				&& ((parityCounts[startSuit1] <= 0) || (parityCounts[startSuit2] <= 0)
						|| (Math.min(parityCounts[startSuit1], run1Length)
								+ Math.min(parityCounts[startSuit2], run2Length) + wilds < (run1Length + run2Length))))
			return null;

		ArrayList<ArrayList<CardActor>> runs = new ArrayList<ArrayList<CardActor>>(2);
		ArrayList<CardActor> run1 = new ArrayList<CardActor>(run1Length);
		ArrayList<CardActor> run2 = new ArrayList<CardActor>(run2Length);
		runs.add(run1);
		runs.add(run2);

		// initialize Array Lists - set to null so we can store card values instead of
		// using add
		for (int i = 0; i < run1Length; i++)
			run1.add(null);
		for (int i = 0; i < run2Length; i++)
			run2.add(null);

		int i1 = 0;
		int i2 = 0;

		// if both groups use the same parity
		if (startSuit1 == startSuit2) {
			// Same fill order as the shared-rank case of arrangeRankSets, keyed on rank ordinal %
			// 2.
			for (CardActor c : cards) {
				// if a card of the parity is found, add it to the first group
				if (c.isRegularCard() && (c.getKind().ordinal() % 2) == startSuit1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					// then the second group if the first is full
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}

			// if second group is still empty, push a card from the first group into the second
			if (i2 == 0)
				run2.set(i2++, run1.get(--i1));

			// Populate the two groups with the remaining wild cards
			for (CardActor c : cards) {
				if (c.getKind() == CardRank.WILD) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}
		} else {
			// different parities, fill both groups
			int run1missing = run1Length - parityCounts[startSuit1];
			int run2missing = run2Length - parityCounts[startSuit2];
			for (CardActor c : cards) {
				if (c.isRegularCard() && (c.getKind().ordinal() % 2) == startSuit1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
				} else if (c.isRegularCard() && (c.getKind().ordinal() % 2) == startSuit2) {
					if (i2 < run2Length)
						run2.set(i2++, c);
				} else if (c.getKind() == CardRank.WILD) {
					if (run1missing > 0) {
						run1.set(i1++, c);
						run1missing--;
					} else if (run2missing > 0) {
						run2.set(i2++, c);
						run2missing--;
					}
				}
			}

		}

		return runs;
	}


	/**
	 * Find a set of one rank for the first meld and a group of one suit for the
	 * second meld; cards of that rank and suit may go to either. Some wild cards
	 * may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<CardActor>> arrangeSuitRunWithWilds() {
		//Find same rank different suit and ranks that belong
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();
			
		// Both arrays and suitCounts accumulate, so all three are cleared before counting.
		fillSuitRanks(copiesA, 0);
		fillSuitRanks(copiesB, 0);
		fillSuits(0);
		
		countSuitRanks(copiesA, false);
		countSuitRanks(copiesB, true);
		countSuits();
		
		int bestQ = 0;
		int bestFoundRank = -1;
		int bestFoundSuit = -1;
		
		// Scores every suit s that can reach the group size with wilds, paired with every rank r
		// for the set.
		for(int s = 0; s < 4; s++) {
			int offset = s * 12;
			
			// A suit is considered only when it holds at least one card and wilds could make up
			// its group.
			if(suitCounts[s] > 0 && (suitCounts[s] + wilds >= run2Length)) {
				for(int r = 0; r < 12; r++) {
					// regFilled is the group's real cards. The set's real cards are the rank r
					// cards of other suits, plus, when the suit holds more cards than its group
					// needs, up to that surplus of its own rank r cards.
					int regFilled = Math.min(suitCounts[s], run2Length);
					int wildFilled = 0;
					
					if(suitCounts[s] <= run2Length) {
						wildFilled = Math.min(copiesA[offset + r], run1Length);
					} else {
						int remaining = suitCounts[s] - run2Length;
						wildFilled = Math.min(copiesA[offset + r] + Math.min(remaining, copiesB[offset + r]), run1Length);
					}
					
					// Example with capacities 3 and 4: a suit holding five cards, one of rank r,
					// and two rank r cards elsewhere give regFilled 4, surplus 1 and a set of
					// min(2 + 1, 3) = 3, so 7 real cards fill both melds. The highest total wins,
					// earliest suit and rank on ties.
					if(wildFilled > 0 && regFilled + wildFilled + wilds >= run1Length + run2Length && regFilled + wildFilled > bestQ) {
						bestQ = regFilled + wildFilled;
						bestFoundRank = r;
						bestFoundSuit = s;
					}
				}
			}
		}

		if(bestFoundRank == -1) {
			return null;
		}

		//Move to building the actual runs
		ArrayList<ArrayList<CardActor>> arrangement = new ArrayList<ArrayList<CardActor>>(2);
		ArrayList<CardActor> sharedRanks = new ArrayList<CardActor>(run1Length);
		ArrayList<CardActor> sharedSuits = new ArrayList<CardActor>(run2Length);
		ArrayList<CardActor> fillerWells = new ArrayList<CardActor>();
		
		arrangement.add(sharedRanks);
		arrangement.add(sharedSuits);
		
		for(int i = 0; i < run1Length; i++) {
			sharedRanks.add(null);
		}
		for(int i = 0; i < run2Length; i++) {
			sharedSuits.add(null);
		}
		
		int sharedRankCount = 0;
		int sharedSuitCount = 0;
		
		// Rank r cards of other suits go to the set and other cards of the suit go to the group,
		// each up to capacity; cards matching both rank and suit wait in fillerWells.
		for(CardActor c : cards) {
			if(c.isRegularCard()) {
				if(c.getKind().ordinal() == bestFoundRank) {
					if(c.getValue().ordinal() != bestFoundSuit) {
						if(sharedRankCount < run1Length) {
							sharedRanks.set(sharedRankCount++, c);
						}
					} else {
						// card matches both rank and suit; placed after the others
						fillerWells.add(c);
					}
				} else if(c.getValue().ordinal() == bestFoundSuit && sharedSuitCount < run2Length) {
					sharedSuits.set(sharedSuitCount++, c);
				}
			}
		}
		
		// Cards matching both rank and suit fill the set first, then the group, so they are spent
		// only where a gap remains.
		for(CardActor c : fillerWells) {
			if(sharedRankCount < run1Length) {
				sharedRanks.set(sharedRankCount++, c);
			} else if(sharedSuitCount < run2Length) {
				sharedSuits.set(sharedSuitCount++, c);
			}
		}
		
		int sharedRankGaps = run1Length - sharedRankCount;
		int sharedSuitGaps = run2Length - sharedSuitCount;
		
		// Wilds cover the set's gaps before the group's; wilds beyond both stay in hand.
		for(CardActor c : cards) {
			if(c.getKind() == CardRank.WILD) {
				if(sharedRankGaps > 0) {
					sharedRanks.set(sharedRankCount++, c);
					sharedRankGaps--;
				} else if(sharedSuitGaps > 0) {
					sharedSuits.set(sharedSuitCount++, c);
					sharedSuitGaps--;
				}
			}
		}
	
		return arrangement;
	}
	
	
	/**
	 * Find a run of consecutive ranks for the first meld and a group of one suit
	 * for the second meld. Some wild cards may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<CardActor>> arrangeRunWithSetFill() {
		
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();	
		
		fillSuits(0);
		countSuits();
		
		int bestFoundSuit = -1;
		int bestFoundRank = -1;
		int bestQ = -1;
	
		// Scores every suit that wilds can bring to the group size against every window for the
		// run in slot 0.
		for(int s = 0; s < 4; s++) {
			if(suitCounts[s]+wilds >= run2Length) {
				for(int r = 1; r <= 12 - run1Length + 1; r++) {
					
					fillRanks(rankCounts,0);
														
					int uniqueRanks = 0;
					int startRank = r - 1;
					int finishRank = startRank + run1Length - 1;
					// Surplus cards of the suit beyond what its group needs; zero or negative
					// means none can be lent to the run.
					int duplicateSuitRanks = suitCounts[s] - run2Length;
					
					// First loop through and count or set the filler ranks from outside the suit
					for(CardActor c : cards) {
						int cardRank = c.getKind().ordinal();
						if(cardRank >= startRank 
								&& cardRank <= finishRank 
								&& c.getValue().ordinal() != s) {
							if(rankCounts[cardRank] == 0) {
								rankCounts[cardRank] = 1;
								uniqueRanks++;
							}
						}
					}
					
					// then use the cards of the suit that the suit group does not need
					if(duplicateSuitRanks > 0 && uniqueRanks < run1Length) {
						for(CardActor c : cards) {
							int cardRank = c.getKind().ordinal();
							if(cardRank >= startRank 
									&& cardRank <= finishRank
									&& c.getValue().ordinal() == s
									&& duplicateSuitRanks > 0) {
								if(rankCounts[cardRank] == 0) {
									rankCounts[cardRank] = 1;
									uniqueRanks++;
									duplicateSuitRanks--;
								}
							}
						}
					}
					
					// q1 counts real cards for both melds plus all wilds; it must reach both
					// capacities, and the first (suit, window) with the highest q1 wins.
					int q1 = Math.min(suitCounts[s], run2Length) + uniqueRanks + wilds;

					if(uniqueRanks > 0 && suitCounts[s] > 0 && q1 >= run1Length+run2Length
							&& (bestFoundSuit == -1 || q1 > bestQ)) {
						bestQ = q1;
						bestFoundSuit = s;
						bestFoundRank = startRank;
					}
				}
			}
		}
			
		if(bestFoundSuit == -1) {
			return null;
		}
		
		ArrayList<ArrayList<CardActor>> arrangement = new ArrayList<ArrayList<CardActor>>(2);
		// setFill holds the consecutive-rank meld for slot 0, filled by rank position; suitRun
		// holds the single-suit group for slot 1, filled in hand order.
		ArrayList<CardActor> setFill = new ArrayList<CardActor>(run1Length);
		ArrayList<CardActor> suitRun = new ArrayList<CardActor>(run2Length);
		
		arrangement.add(setFill);
		arrangement.add(suitRun);
		
		for(int i = 0; i < run1Length; i++) {
			setFill.add(null);
		}
		for(int i = 0; i < run2Length; i++) {
			suitRun.add(null);
		}
		
		int startRank = bestFoundRank;
		int finishRank = startRank + run1Length - 1;
		int suitCount = 0;
		int assignedDuplicates = suitCounts[bestFoundSuit]-run2Length;
		
		// Other suits supply the run first, one card per rank position.
		for(CardActor c : cards) {
			int cardRank = c.getKind().ordinal();
			if(cardRank >= startRank && cardRank <= finishRank &&
					c.getValue().ordinal() != bestFoundSuit && setFill.get(c.getKind().ordinal()-startRank) == null) {
				setFill.set(c.getKind().ordinal() - startRank, c);
			}
		}
		
		// With surplus suit cards, window cards of the suit fill empty run positions until the
		// surplus is used up; a suit card whose run position is taken, or any later suit card,
		// goes to the group instead.
		if(assignedDuplicates > 0) {
			for(CardActor c : cards) {
				int cardRank = c.getKind().ordinal();
				if(cardRank >= startRank && cardRank <= finishRank 
						&& c.getValue().ordinal() == bestFoundSuit && assignedDuplicates > 0) {
					if(setFill.get(c.getKind().ordinal()-startRank) == null) {
						setFill.set(c.getKind().ordinal()-startRank, c);
						assignedDuplicates--;
					} else if(suitCount < run2Length) {
						suitRun.set(suitCount++, c);
					}
				} else if(c.isRegularCard() 
						&& c.getValue().ordinal() == bestFoundSuit
						&& suitCount < run2Length) {
					suitRun.set(suitCount++, c);
				}
			}
		} else {
			for(CardActor c : cards) {
				if(c.isRegularCard() 
						&& c.getValue().ordinal() == bestFoundSuit
						&& suitCount < run2Length) {
					suitRun.set(suitCount++, c);
				}
			}
		}
		
		int suitGaps = run2Length - suitCount; 
		ArrayList<CardActor> setExtras = new ArrayList<CardActor>();
				
		// Wilds fill the group's gaps first and the rest are kept as setExtras for the run's gaps.
		for(CardActor c : cards) {
			if(c.getKind() == CardRank.WILD) {				
				if(suitGaps > 0) {
					suitRun.set(suitCount++, c);
					suitGaps--;
				} else {
					setExtras.add(c);
				}
			}
		}
		
		// fill the gaps of the run with the remaining wild cards
		int extrasIndex = 0;
		for(int i = 0; i < setFill.size(); i++) {
			if(setFill.get(i) == null) {
				setFill.set(i, setExtras.get(extrasIndex));
				extrasIndex++;
			}
		}
		
		return arrangement;
	}
	


    /** A set followed by a run of one suit */
    private ArrayList<ArrayList<CardActor>> findSetAndRunPair() {
        int set = board.getSlot(0).getCapacity(), run = board.getSlot(1).getCapacity(), wilds = countWilds();
        // seen holds per-rank counts here, not flags; it only screens for a rank that wilds can
        // raise to the set size.
        fillRanks(seen, 0);
        countRanks(seen);
        boolean found = false;
        for (int rank = 0; rank < 12; rank++) {
            if (seen[rank] > 0 && seen[rank]+wilds >= set) {
                found = true;
                break;
            }
        }
        if (!found) return null;
        int bestScore = 0, maxRank = -1, maxSuit = -1, runStart = -1;
        for (int suit = 0; suit < 4; suit++) {
            // For each run suit and set rank, the set takes cards of other suits first and only
            // then cards of the run suit, so the run keeps as many of its own cards as possible.
            for (int rank = 1; rank <= 12; rank++) {
                int setCount = 0;
                if (seen[rank-1] > 0 && seen[rank-1]+wilds >= set) {
                    // cards of other suits go to the set first, the run suit only if still needed
                    ArrayList<CardActor> hand = new ArrayList<>();
                    for (CardActor card : cards) {
                        if (card.isRegularCard() && card.getKind().ordinal() == rank-1 && card.getValue().ordinal() != suit && setCount < set) {
                            setCount++;
                            continue;
                        }
                        hand.add(card);
                    }
                    for (CardActor card : cards) {
                        if (card.isRegularCard() && card.getKind().ordinal() == rank-1 && card.getValue().ordinal() == suit && setCount < set) {
                            setCount++;
                            // Removing the card from hand keeps it from serving both melds.
                            hand.remove(card);
                        }
                    }
                    if (setCount <= 0 || setCount+wilds < set) continue;
                    // runRank runs 1 to 13 - run, so window starts are 0 to 12 - run and every
                    // window ends within rank 11.
                    for (int runRank = 1; runRank <= 13 - run; runRank++) {
                        fillRanks(rankCounts, 0);
                        int runCount = 0;
                        for (CardActor card : hand) {
                            if (card.getKind().ordinal() >= runRank-1 && card.getKind().ordinal() <= runRank + run - 2)
                                if (card.getValue().ordinal() == suit && rankCounts[card.getKind().ordinal()] == 0) {
                                    runCount++; rankCounts[card.getKind().ordinal()] = 1;
                                }
                        }
                        if (runCount <= 0) continue;
                        // The score is real cards in both melds; it must reach both capacities
                        // with all wilds, and only a strictly higher score replaces the best.
                        int score = setCount + runCount;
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
        ArrayList<ArrayList<CardActor>> result = new ArrayList<>(2);
        ArrayList<CardActor> setCards = new ArrayList<>(set);
        ArrayList<CardActor> runCards = new ArrayList<>(run);
        result.add(setCards);
        result.add(runCards);
        for (int i = 0; i < set; i++) setCards.add(null);
        for (int i = 0; i < run; i++) runCards.add(null);
        int setCount = 0;
        ArrayList<CardActor> hand = new ArrayList<>();
        // The build repeats the chosen selection exactly, then takes the first card of each rank
        // in maxSuit's window for the run.
        for (CardActor card : cards) {
            if (card.isRegularCard() && card.getKind().ordinal() == maxRank && card.getValue().ordinal() != maxSuit && setCount < set) {
                setCards.set(setCount, card);
                setCount ++;
                continue;
            }
            hand.add(card);
        }
        for (CardActor card : cards) {
            if (card.isRegularCard() && card.getKind().ordinal() == maxRank && card.getValue().ordinal() == maxSuit)
                if (setCount < set) { setCards.set(setCount, card); hand.remove(card); setCount ++; }
        }
        int lastSuitRank = run + runStart - 1;
        ArrayList<CardActor> wildCards = new ArrayList<>();
        for (CardActor card : hand) {
            if (card.getKind().ordinal() >= runStart && card.getKind().ordinal() <= lastSuitRank && card.getValue().ordinal() == maxSuit) {
                if (runCards.get(card.getKind().ordinal() - runStart) == null)
                    runCards.set(card.getKind().ordinal() - runStart, card);
            } else if (card.getKind() == CardRank.WILD)
                wildCards.add(card);
        }
        // Wilds fill set gaps before run gaps, in hand order; the score check made sure there are
        // enough.
        int wildsPut = 0;
        for (int i = 0; i < setCards.size(); i++)
            if (setCards.get(i) == null) { setCards.set(i, wildCards.get(wildsPut)); wildsPut++; }
        for (int i = 0; i < runCards.size(); i++)
            if (runCards.get(i) == null) { runCards.set(i, wildCards.get(wildsPut)); wildsPut++; }
        return result;
    }

    /** Two runs of consecutive ranks, any suits */
    private ArrayList<ArrayList<CardActor>> findRunAndSetPair() {
        int set = board.getSlot(0).getCapacity(), run = board.getSlot(1).getCapacity(), wilds = countWilds();
        // Returns the first pairing that fits rather than the best: start ranks of the first run
        // are tried low to high, and for each, second-run starts low to high.
        for (int startRank = 1; startRank <= 13-set; startRank++) {
            ArrayList<CardActor> setCards = new ArrayList<>(set);
            ArrayList<CardActor> hand = new ArrayList<>();
            for (int i = 0; i < set; i++) setCards.add(null);
            int count = 0, endRank = startRank+set-1;
            // The first run takes the first regular card of each rank in its window; every other
            // regular card goes to hand for the second run. Wild and skip cards stay out of hand.
            for (CardActor card : cards) {
                if (card.isRegularCard()) {
                    if (card.getKind().ordinal() >= startRank-1 && card.getKind().ordinal() <= endRank-1
                            && setCards.get(card.getKind().ordinal()-startRank+1) == null) {
                        setCards.set(card.getKind().ordinal()-startRank+1, card);
                        count++;
                        continue;
                    }
                    hand.add(card);
                }
            }
            // Skips a start whose run has no real card or cannot be completed even with all wilds.
            if (count == 0 || count+wilds < set) continue;
            for (int rank = 1; rank <= 13-run; rank++) {
                ArrayList<CardActor> runCards = new ArrayList<>(run);
                for (int i = 0; i < run; i++) runCards.add(null);
                int runCount = 0, lastRank = rank+run-1;
                for (CardActor card : hand) {
                    if (card.isRegularCard() && card.getKind().ordinal() >= rank-1 && card.getKind().ordinal() <= lastRank-1)
                        if (runCards.get(card.getKind().ordinal()- rank +1) == null) {
                            runCards.set(card.getKind().ordinal()- rank +1, card);
                            runCount++;
                        }
                }
                // The combined check counts every wild once across both runs, so the pair fits
                // only if real cards plus all wilds reach both lengths.
                if (runCount == 0 || count+runCount+wilds < set+run) continue;

                ArrayList<ArrayList<CardActor>> result = new ArrayList<>();
                result.add(setCards); result.add(runCards);
                ArrayList<CardActor> wildCards = new ArrayList<>();
                // Wilds are gathered from the whole hand, since hand holds only regular cards.
                for (CardActor card : cards) {
                    if (card.getKind() == CardRank.WILD) wildCards.add(card);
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
    private ArrayList<ArrayList<CardActor>> findThreeSets() {
        int slotA = board.getSlot(0).getCapacity(), slotB = board.getSlot(1).getCapacity(), slotC = board.getSlot(2).getCapacity(), wilds = countWilds();
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        int rank1, rank2, rank3;
        ArrayList<Integer> tempRankSelect = new ArrayList<>();
        // Picks the three most common ranks in order; rank2 and rank3 are then rewritten to record
        // which sets share a rank.
        rank1 = pickRank(tempRankSelect);
        tempRankSelect.add(rank1);
        rank2 = pickRank(tempRankSelect);
        tempRankSelect.add(rank2);
        rank3 = pickRank(tempRankSelect);
        tempRankSelect.add(rank3);
        // All three sets share rank1 when it has at least three cards and wilds make up the total.
        if (rankCounts[rank1] >= 3 && rankCounts[rank1]+wilds >= slotA+slotB+slotC) {
            rank2 = rank1;
            rank3 = rank1;
        }
        // Second option: rank1 fills sets A and B and rank2 set C, recorded as rank2 = rank1 and
        // rank3 = the old rank2.
        if (rank1 != rank2)
            if (rankCounts[rank1] >= 2 && rankCounts[rank2] > 0)
                if (Math.min(rankCounts[rank1], slotA+slotB) + Math.min(rankCounts[rank2], slotC) + wilds >= slotA+slotB+slotC) {
                    rank3 = rank2;
                    rank2 = rank1;
                }
        // Third option, reached only when the second did not apply: rank1 fills sets A and C and
        // rank2 set B, recorded as rank3 = rank1.
        if (rank1 != rank2)
            if (rankCounts[rank1] >= 2 && rankCounts[rank2] > 0)
                if (Math.min(rankCounts[rank1], slotA+slotC) + Math.min(rankCounts[rank2], slotB) + wilds >= slotA+slotB+slotC)
                    rank3 = rank1;
        // Only the three-distinct-ranks case needs this last test; each merged case was accepted
        // only after its own feasibility check.
        if (rank1 != rank2 && rank1 != rank3) {
            if (rankCounts[rank1] <= 0 || rankCounts[rank2] <= 0 || rankCounts[rank3] <= 0
                    || Math.min(rankCounts[rank1], slotA) + Math.min(rankCounts[rank2], slotB)
                    + Math.min(rankCounts[rank3], slotC) + wilds < slotA+slotB+slotC) return null;
        }
        int count1 = 0, count2 = 0, count3 = 0;
        ArrayList<ArrayList<CardActor>> result;
        ArrayList<CardActor> handA = new ArrayList<>();
        ArrayList<CardActor> handB = new ArrayList<>();
        ArrayList<CardActor> handC = new ArrayList<>();
        result = new ArrayList<>(3);
        result.add(handA);
        result.add(handB);
        result.add(handC);
        for (int i = 0; i < slotA; i++) handA.add(null);
        for (int i = 0; i < slotB; i++) handB.add(null);
        for (int i = 0; i < slotC; i++) handC.add(null);
        // Shared-rank fill: cards of the rank go to A, then B, then C. A set left empty borrows
        // the last card placed in an earlier set, so each set holds a real card before wilds fill
        // the gaps in A, B, C order.
        if (rank1 == rank2 && rank1 == rank3) {
            for (CardActor card : cards) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2++; }
                    else if (count3 < slotC) { handC.set(count3, card); count3++; }
                }
            }
            // every set needs at least one real card, borrow from the earlier sets
            if (count2 == 0) { handB.set(count2, handA.get(count1-1)); count1--; count2++; }
            if (count3 == 0) {
                // Example: three cards of the rank, capacities 3, 3, 3 and six wilds leave count1
                // 3; B borrows one (count1 2), C borrows another (count1 1), and wilds then fill
                // every set to 3.
                if (count1 > 1) { handC.set(count3, handA.get(count1-1)); count1--; count3++; }
                else { handC.set(count3, handB.get(count2-1)); count2--; count3++; }
            }
            for (CardActor card : cards) {
                if (card.getKind() == CardRank.WILD) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2++; }
                    else if (count3 < slotC) { handC.set(count3, card); count3++; }
                }
            }
            return result;
        } else if (rank1 == rank2) {
            for (CardActor card : cards) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2++; }
                } else if (card.getKind().ordinal() == rank3) {
                    if (count3 < slotC) { handC.set(count3, card); count3++; }
                }
            }
            if (count2 == 0) { handB.set(count2, handA.get(count1-1)); count1--; count2++; }
            for (CardActor card : cards) {
                if (card.getKind() == CardRank.WILD) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2++; }
                    else if (count3 < slotC) { handC.set(count3, card); count3++; }
                }
            }
            return result;
        } else if (rank1 == rank3) {
            for (CardActor card : cards) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count3 < slotC) { handC.set(count3, card); count3++; }
                } else if (card.getKind().ordinal() == rank2) {
                    if (count2 < slotB) { handB.set(count2, card); count2++; }
                }
            }
            if (count3 == 0) { handC.set(count3, handA.get(count1-1)); count1--; count3++; }
            for (CardActor card : cards) {
                if (card.getKind() == CardRank.WILD) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2++; }
                    else if (count3 < slotC) { handC.set(count3, card); count3++; }
                }
            }
            return result;
        } else {
            // Distinct ranks: wilds go to A's shortfall, then B's, then C's; a negative shortfall
            // means that set already has enough.
            int needed1 = slotA - rankCounts[rank1];
            int needed2 = slotB - rankCounts[rank2];
            int needed3 = slotC - rankCounts[rank3];
            for (CardActor card : cards) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                } else if (card.getKind().ordinal() == rank2) {
                    if (count2 < slotB) { handB.set(count2, card); count2++; }
                } else if (card.getKind().ordinal() == rank3) {
                    if (count3 < slotC) { handC.set(count3, card); count3++; }
                } else if (card.getKind() == CardRank.WILD) {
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
    private ArrayList<ArrayList<CardActor>> findRunAndTwoSets() {
        int slotA = board.getSlot(0).getCapacity(), slotB = board.getSlot(1).getCapacity(), slotC = board.getSlot(2).getCapacity(), wilds = countWilds();
        // seen first holds per-rank counts to screen for a feasible set rank, then is reused as
        // window flags in the loop below.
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
        ArrayList<CardActor> handA;
        ArrayList<CardActor> handB;
        ArrayList<CardActor> handC;
        int rank1 = -1, rank2 = -1, bestScore = -1, runStart = -1;
        // For each run window, the run takes one card per rank of any suit and the rest form hand,
        // whose rank counts decide the two sets.
        for (int runRank = 1; runRank <= 13-slotC; runRank++) {
            fillRanks(seen, 0);
            ArrayList<CardActor> hand = new ArrayList<>();
            int runCount = 0;
            for (CardActor card : cards) {
                if (card.getKind().ordinal() >= runRank-1 && card.getKind().ordinal() <= runRank + slotC - 2) {
                    if (seen[card.getKind().ordinal()] == 0) { runCount++; seen[card.getKind().ordinal()] = 1; }
                }
                else
                    hand.add(card);
            }

            fillRanks(rankCounts, 0);
            for (CardActor card : hand) {
                if (card.isRegularCard()) rankCounts[card.getKind().ordinal()] ++;
            }
            ArrayList<Integer> tempRankSelect = new ArrayList<>();
            int pick1 = pickRank(tempRankSelect);
            tempRankSelect.add(pick1);
            int pick2 = pickRank(tempRankSelect);
            tempRankSelect.add(pick2);
            // set1Unique puts pick1 in both sets and set2Distinct puts pick1 in A and pick2 in B;
            // both add the run's distinct ranks and all wilds.
            int set1Unique = runCount + Math.min(rankCounts[pick1], slotA + slotB) + wilds;
            int set2Distinct = runCount + Math.min(rankCounts[pick1], slotA) + Math.min(rankCounts[pick2], slotB) + wilds;
            // The shared-rank choice is used only when it scores strictly higher and is itself
            // feasible; otherwise the distinct-rank choice must pass its own test, and a window
            // scoring no higher than the best so far is skipped.
            if (set1Unique > set2Distinct && runCount > 0 && rankCounts[pick1] >= 2 &&
                    set1Unique >= slotA + slotB + slotC) {
                if (set1Unique <= bestScore) continue;
                pick2 = pick1;
            } else if (runCount <= 0 || rankCounts[pick1] <= 0 || rankCounts[pick2] <= 0 ||
                    set2Distinct < slotA + slotB + slotC || set1Unique <= bestScore) {
                continue;
            }
            bestScore = set1Unique;
            rank1 = pick1;
            rank2 = pick2;
            runStart = runRank-1;
        }
        if (bestScore == -1) return null;

        ArrayList<ArrayList<CardActor>> result;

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

        // Rebuilds the chosen run first: the first card of each window rank goes to C, and every
        // other card, repeats included, joins hand.
        int lastSuitRank = slotC + runStart - 1, count1 = 0, count2 = 0;
        ArrayList<CardActor> hand = new ArrayList<>();
        for (CardActor card : cards) {
            if (card.getKind().ordinal() >= runStart && card.getKind().ordinal() <= lastSuitRank) {
                if (handC.get(card.getKind().ordinal() - runStart) == null)
                    handC.set(card.getKind().ordinal() - runStart, card);
                else
                    hand.add(card);
            } else
                hand.add(card);
        }
        // Shared rank: cards fill A then B, and B borrows the last card of A when it got none.
        if (rank1 == rank2) {
            for (CardActor card : hand) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1++; }
                    else if (count2 < slotB) { handB.set(count2, card); count2 += 1; }
                }
            }
            if (count2 == 0) { handB.set(count2, handA.get(count1-1)); count1--; count2++; }
        } else {
            for (CardActor card : hand) {
                if (card.getKind().ordinal() == rank1) {
                    if (count1 < slotA) { handA.set(count1, card); count1 += 1; }
                } else if (card.getKind().ordinal() == rank2) {
                    if (count2 < slotB) { handB.set(count2, card); count2 += 1; }
                }
            }
        }
        // Wilds fill A, then B; those left over fill the run's gaps.
        ArrayList<CardActor> wildCards = new ArrayList<>();
        for (CardActor card : hand) {
            if (card.getKind() == CardRank.WILD) {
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

    // Works out how the hand's cards fill the four board groups.

	// Run in group 4: one suit, consecutive ranks, as long as group 4.
	// Groups 1 to 3 are filled with sets of one, two or three ranks from the cards left over.
	// Wilds fill the gaps. Returns the four groups, or null if no such layout fits.
	private ArrayList<ArrayList<CardActor>> buildRunLayout() {
		int size1 = board.getSlot(0).getCapacity();
		int size2 = board.getSlot(1).getCapacity();
		int size3 = board.getSlot(2).getCapacity();
		int size4 = board.getSlot(3).getCapacity();

		// some rank must be able to make the first group with the wilds
		int wildCount = countWilds();
		// seen is used as rank counts for this screen, then cleared and reused as flags inside the
		// window loop.
		fillRanks(seen, 0);
		countRanks(seen);
		int startFound = -1;
		for (int index = 0; index < 12; index++)
			if (seen[index] > 0 && seen[index] + wildCount >= size1)
			{
				startFound = index;
				break;
			}
		if (startFound == -1) return null;

		// The run in group 4 must be of one suit, so every suit and start are tried and the best
		// score kept.
		int bestScore = -1, bestRunStart = -1, bestSuit = -1, bestRank1 = -1, bestRank2 = -1, bestRank3 = -1;
		// try every suit and every start rank for the run
		for (int suitToPick = 0; suitToPick < 4; suitToPick++)
			for (int runSlotStartIndex0Based = 0; runSlotStartIndex0Based < 12 - size4 + 1; runSlotStartIndex0Based++)
			{
				// seen is cleared per window and used as rank flags, so one card per rank counts
				// toward the run.
				fillRanks(seen, 0);
				int runSlotEndIndex0Based = runSlotStartIndex0Based + size4 - 1;
				ArrayList<CardActor> left = new ArrayList<CardActor>();
				int runCount = 0;
				for (CardActor card : cards) {
					int currentRank0Based = card.getKind().ordinal();
					if (currentRank0Based >= runSlotStartIndex0Based &&
						currentRank0Based <= runSlotEndIndex0Based &&
						card.getValue().ordinal() == suitToPick) {
						if (seen[currentRank0Based] == 0) {
							seen[currentRank0Based] = 1;
							runCount++;
						}
					} else
						left.add(card);
				}

				// count the ranks of the cards the run does not take
				fillRanks(rankCounts, 0);
				for (CardActor card : left)
					if (card.isRegularCard())
						rankCounts[card.getKind().ordinal()]++;

				// editable collects picked ranks so each pickRank call returns the next most
				// common one.
				ArrayList<Integer> editable = new ArrayList<>();
				int r1rank = pickRank(editable);
				editable.add(r1rank);
				int r2rank = pickRank(editable);
				editable.add(r2rank);
				int r3rank = pickRank(editable);
				editable.add(r3rank);

				// These counts exclude the run's cards, because rankCounts was rebuilt from left.
				int r1count = rankCounts[r1rank];
				int r2count = rankCounts[r2rank];
				int r3count = rankCounts[r3rank];
				int size12 = size1 + size2;
				int size123 = size12 + size3;
				// cards placed when groups 1 to 3 use one, two or three ranks
				int startWildScore = runCount + Math.min(r1count, size123) + wildCount;
				int r2WildScore = runCount + Math.min(r1count, size12) + Math.min(r2count, size3) + wildCount;
				int r3WildScore = runCount + Math.min(r1count, size1) + Math.min(r2count, size2) + Math.min(r3count, size3) + wildCount;
				// When scores tie, the one-rank option is tested first and wins if its conditions
				// hold, then the two-rank option.
				int bestWildScore = Math.max(Math.max(startWildScore, r2WildScore), r3WildScore);
				// Example with sizes 3, 3, 3 and a run of 4: a full run, four cards of r1 and five
				// wilds give startWildScore 4 + 4 + 5 = 13, which equals 9 + 4, so one rank fills
				// groups 1 to 3.
				if (bestWildScore == startWildScore && runCount > 0 && r1count >= 3 && startWildScore >= size123 + size4) {
					if (startWildScore > bestScore) {
						bestScore = startWildScore;
						bestRank1 = r1rank;
						bestRank2 = bestRank1;
						bestRank3 = bestRank2;
						bestSuit = suitToPick;
						bestRunStart = runSlotStartIndex0Based;
					}
				} else {
					if (bestWildScore == r2WildScore && runCount > 0 && r1count >= 2 && r2count > 0 && r2WildScore >= size123 + size4) {
						// continue skips updating bestSuit and bestRunStart for a window that is
						// not better.
						if (r2WildScore <= bestScore)
							continue;
						bestScore = r2WildScore;
						bestRank1 = r1rank;
						bestRank2 = bestRank1;
						bestRank3 = r2rank;
					} else {
						if (bestWildScore != r3WildScore || runCount <= 0 || r1count <= 0 || r2count <= 0 || r3count <= 0
								|| r3WildScore < size123 + size4 || r3WildScore <= bestScore)
							continue;
						bestScore = r3WildScore;
						bestRank1 = r1rank;
						bestRank2 = r2rank;
						bestRank3 = r3rank;
					}
					bestSuit = suitToPick;
					bestRunStart = runSlotStartIndex0Based;
				}
			}

		if (bestScore == -1) return null;

		ArrayList<ArrayList<CardActor>> runOnlyLayout = new ArrayList<>(4);
		ArrayList<CardActor> list1 = new ArrayList<CardActor>(size1);
		ArrayList<CardActor> list2 = new ArrayList<CardActor>(size2);
		ArrayList<CardActor> list3 = new ArrayList<CardActor>(size3);
		ArrayList<CardActor> list4 = new ArrayList<CardActor>(size4);
		runOnlyLayout.add(list1);
		runOnlyLayout.add(list2);
		runOnlyLayout.add(list3);
		runOnlyLayout.add(list4);
		for (int group = 0; group < size1; group++)
			list1.add(null);
		for (int group = 0; group < size2; group++)
			list2.add(null);
		for (int group = 0; group < size3; group++)
			list3.add(null);
		for (int group = 0; group < size4; group++)
			list4.add(null);

		int runSlot4EndIndex0Based = size4 + bestRunStart - 1;

		// place the run first; everything else is left over
		ArrayList<CardActor> leftover = new ArrayList<CardActor>();
		// Cards outside the chosen suit and window go to leftover; inside it the first card of
		// each rank fills its run position and repeats join leftover too.
		for (CardActor card : cards) {
			if (card.getKind().ordinal() < bestRunStart ||
				card.getKind().ordinal() > runSlot4EndIndex0Based ||
				card.getValue().ordinal() != bestSuit) {
				leftover.add(card);
				continue;
			}

			if (list4.get(card.getKind().ordinal() - bestRunStart) == null)
				list4.set(card.getKind().ordinal() - bestRunStart, card);
			else
				leftover.add(card);
		}

		// place the set ranks; a group that got no card borrows one from an earlier group of the same rank
		int filled1, filled2, filled3;
		// Ranks were recorded as all three equal for one shared rank, bestRank1 equal to bestRank2
		// with bestRank3 different for two, or three different ranks.
		if (bestRank1 == bestRank2) {
			if (bestRank1 == bestRank3) {
				filled1 = 0;
				filled2 = 0;
				filled3 = 0;
				for (CardActor card : leftover) if (card.getKind().ordinal() == bestRank1) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
				}
				if (filled2 == 0)
					list2.set(filled2++, list1.get(--filled1));
				// Group 3 borrows from group 1 while that group keeps more than one card,
				// otherwise from group 2.
				if (filled3 == 0)
					if (filled1 > 1)
						list3.set(filled3++, list1.get(--filled1));
					else
						list3.set(filled3++, list2.get(--filled2));
			} else {
				filled1 = 0;
				filled2 = 0;
				filled3 = 0;
				for (CardActor card : leftover)
					if (card.getKind().ordinal() == bestRank1) {
						if (filled1 < size1)
							list1.set(filled1++, card);
						else if (filled2 < size2)
							list2.set(filled2++, card);
					} else if (card.getKind().ordinal() == bestRank3) {
						if (filled3 < size3)
							list3.set(filled3++, card);
					}
				if (filled2 == 0) {
					list2.set(filled2++, list1.get(--filled1));
				}
			}
		} else {
			filled1 = 0;
			filled2 = 0;
			filled3 = 0;
			for (CardActor card : leftover)
				if (card.getKind().ordinal() == bestRank1) {
					if (filled1 < size1)
						list1.set(filled1++, card);
				} else if (card.getKind().ordinal() == bestRank2) {
					if (filled2 < size2)
						list2.set(filled2++, card);
				} else if (card.getKind().ordinal() == bestRank3) {
					if (filled3 < size3)
						list3.set(filled3++, card);
				}
		}

		// wilds fill groups 1 to 3 first, the rest fill the gaps in the run
		ArrayList<CardActor> removedRemainingWildsCollect = new ArrayList<CardActor>();
		for (CardActor card : leftover) {
			if (card.getKind() == CardRank.WILD) {
				if (filled1 < size1)
					list1.set(filled1++, card);
				else if (filled2 < size2)
					list2.set(filled2++, card);
				else if (filled3 < size3)
					list3.set(filled3++, card);
				else
					removedRemainingWildsCollect.add(card);
			}
		}
		// Remaining wilds fill run gaps in order; the score check made them enough.
		int index = 0;
		for (int group = 0; group < list4.size(); group++)
			if (list4.get(group) == null)
				list4.set(group, removedRemainingWildsCollect.get(index++));

		return runOnlyLayout;
	}

	// Sets in all four groups, using up to four ranks.
	// Wilds fill the gaps. Returns the four groups, or null if no such layout fits.
	private ArrayList<ArrayList<CardActor>> buildSetLayout() {
		int size1 = board.getSlot(0).getCapacity();
		int size2 = board.getSlot(1).getCapacity();
		int size3 = board.getSlot(2).getCapacity();
		int size4 = board.getSlot(3).getCapacity();

		int wildCount = countWilds();
		fillRanks(rankCounts, 0);
		countRanks(rankCounts);

		ArrayList<Integer> editable = new ArrayList<>();
		// Picks the four most common ranks in order. The rules below rewrite r1rank to r4rank, the
		// rank of each group, to merge groups onto one rank where the counts allow.
		int r1rank = pickRank(editable);
		editable.add(r1rank);
		int r2rank = pickRank(editable);
		editable.add(r2rank);
		int r3rank = pickRank(editable);
		editable.add(r3rank);
		int r4rank = pickRank(editable);
		editable.add(r4rank);

		// one rank for all four groups
		if (rankCounts[r1rank] >= 4 &&
			rankCounts[r1rank] + wildCount >= size1 + size2 + size3 + size4) {
			r2rank = r1rank;
			r3rank = r2rank;
			r4rank = r3rank;
		}
		// first rank in groups 1 to 3, second rank in group 4
		if (r1rank != r2rank &&
			rankCounts[r1rank] >= 3 &&
			rankCounts[r2rank] > 0 &&
			Math.min(rankCounts[r1rank], size1 + size2 + size3) +
			Math.min(rankCounts[r2rank], size4) + wildCount >= size1 + size2 + size3 + size4) {
			r3rank = r1rank;
			r4rank = r2rank;
			r2rank = r3rank;
		}
		// second rank in group 1, first rank in groups 2 to 4
		if (r1rank != r2rank &&
			rankCounts[r1rank] >= 3 &&
			rankCounts[r2rank] > 0 &&
			Math.min(rankCounts[r1rank], size2 + size3 + size4) +
			Math.min(rankCounts[r2rank], size1) + wildCount >= size1 + size2 + size3 + size4) {
			// Rewritten so group 1 gets the old r2rank and groups 2 to 4 the old r1rank.
			r3rank = r1rank;
			r4rank = r3rank;
			r1rank = r2rank;
			r2rank = r4rank;
		}
		// first rank in groups 1 and 2, second rank in groups 3 and 4
		if (r1rank != r2rank &&
			r2rank != r3rank &&
			rankCounts[r1rank] >= 2 &&
			rankCounts[r2rank] >= 2 &&
			Math.min(rankCounts[r1rank], size1 + size2) +
			Math.min(rankCounts[r2rank], size3 + size4) + wildCount >= size1 + size2 + size3 + size4) {
			r3rank = r2rank;
			r4rank = r3rank;
			r2rank = r1rank;
		}
		// first rank in groups 1 and 2, second in group 3, third in group 4
		if (r1rank != r2rank &&
			r2rank != r3rank &&
			rankCounts[r1rank] >= 2 &&
			rankCounts[r2rank] > 0 &&
			rankCounts[r3rank] > 0 &&
			Math.min(rankCounts[r1rank], size1 + size2) +
			Math.min(rankCounts[r2rank], size3) +
			Math.min(rankCounts[r3rank], size4) + wildCount >= size1 + size2 + size3 + size4) {
			r4rank = r3rank;
			r3rank = r2rank;
			r2rank = r1rank;
		}
		// second rank in group 1, first rank in groups 2 and 3, third in group 4
		if (r1rank != r2rank &&
			r2rank != r3rank &&
			rankCounts[r1rank] >= 2 &&
			rankCounts[r2rank] > 0 &&
			rankCounts[r3rank] > 0 &&
			Math.min(rankCounts[r1rank], size2 + size3) +
			Math.min(rankCounts[r2rank], size1) +
			Math.min(rankCounts[r3rank], size4) + wildCount >= size1 + size2 + size3 + size4) {
			// Rewritten so group 1 holds the old r2rank, groups 2 and 3 the old r1rank and group 4
			// the old r3rank.
			r4rank = r3rank;
			r3rank = r1rank;
			r1rank = r2rank;
			r2rank = r3rank;
		}
		// otherwise four different ranks, one per group
		if (r1rank != r2rank &&
			r2rank != r3rank &&
			(rankCounts[r1rank] <= 0 ||
			rankCounts[r2rank] <= 0 ||
			rankCounts[r3rank] <= 0 ||
			rankCounts[r4rank] <= 0 ||
			Math.min(rankCounts[r1rank], size1) +
			Math.min(rankCounts[r2rank], size2) +
			Math.min(rankCounts[r3rank], size3) +
			Math.min(rankCounts[r4rank], size4) + wildCount
				< size1 + size2 + size3 + size4))
			return null;

		ArrayList<ArrayList<CardActor>> setOnlyLayout = new ArrayList<>(4);
		ArrayList<CardActor> list1 = new ArrayList<CardActor>(size1);
		ArrayList<CardActor> list2 = new ArrayList<CardActor>(size2);
		ArrayList<CardActor> list3 = new ArrayList<CardActor>(size3);
		ArrayList<CardActor> list4 = new ArrayList<CardActor>(size4);
		setOnlyLayout.add(list1);
		setOnlyLayout.add(list2);
		setOnlyLayout.add(list3);
		setOnlyLayout.add(list4);
		for (int group = 0; group < size1; group++)
			list1.add(null);
		for (int group = 0; group < size2; group++)
			list2.add(null);
		for (int group = 0; group < size3; group++)
			list3.add(null);
		for (int group = 0; group < size4; group++)
			list4.add(null);
		// a group of a shared rank that got no card borrows one from an earlier group of that rank
		if (r1rank == r2rank &&
			r1rank == r3rank &&
			r1rank == r4rank) {
			// All four groups share a rank: cards fill groups 1 to 4 in order, then each empty
			// group borrows from the earliest group holding more than one card, so every group
			// keeps a real card before wilds fill the gaps.
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (CardActor card : cards)
				if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
			if (filled2 == 0)
				list2.set(filled2++, list1.get(--filled1));
			if (filled3 == 0) {
				if (filled1 > 1)
					list3.set(filled3++, list1.get(--filled1));
				else
					list3.set(filled3++, list2.get(--filled2));
			}
			if (filled4 == 0) {
				if (filled1 > 1)
					list4.set(filled4++, list1.get(--filled1));
				else if (filled2 > 1)
					list4.set(filled4++, list2.get(--filled2));
				else
					list4.set(filled4++, list3.get(--filled3));
			}
			for (CardActor card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else if (r1rank == r2rank &&
				r1rank == r3rank) {
			// Groups 1 to 3 share r1rank and group 4 takes r4rank.
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (CardActor card : cards)
				if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
				} else if (card.getKind().ordinal() == r4rank && filled4 < size4)
					list4.set(filled4++, card);
			if (filled2 == 0)
				list2.set(filled2++, list1.get(--filled1));
			if (filled3 == 0) {
				if (filled1 > 1)
					list3.set(filled3++, list1.get(--filled1));
				else
					list3.set(filled3++, list2.get(--filled2));
			}
			for (CardActor card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else if (r2rank == r3rank &&
				r2rank == r4rank) {
			// Groups 2 to 4 share r2rank and group 1 takes r1rank; groups 3 and 4 borrow from
			// group 2 first.
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (CardActor card : cards)
				if (card.getKind().ordinal() == r2rank) {
					if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				} else if (card.getKind().ordinal() == r1rank && filled1 < size1)
					list1.set(filled1++, card);
			if (filled3 == 0)
				list3.set(filled3++, list2.get(--filled2));
			if (filled4 == 0) {
				if (filled2 > 1)
					list4.set(filled4++, list2.get(--filled2));
				else
					list4.set(filled4++, list3.get(--filled3));
			}
			for (CardActor card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else if (r1rank == r2rank &&
			r3rank == r4rank) {
			// Groups 1 and 2 share r1rank, groups 3 and 4 share r3rank; each pair's second group
			// borrows from its first.
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (CardActor card : cards)
				if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
				} else if (card.getKind().ordinal() == r3rank) {
					if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
			if (filled2 == 0)
				list2.set(filled2++, list1.get(--filled1));
			if (filled4 == 0)
				list4.set(filled4++, list3.get(--filled3));
			for (CardActor card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else if (r1rank == r2rank) {
			// Groups 1 and 2 share r1rank, group 3 takes r3rank and group 4 r4rank.
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (CardActor card : cards)
				if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
				} else if (card.getKind().ordinal() == r3rank) {
					if (filled3 < size3)
						list3.set(filled3++, card);
				} else if (card.getKind().ordinal() == r4rank && filled4 < size4)
					list4.set(filled4++, card);
			if (filled2 == 0)
				list2.set(filled2++, list1.get(--filled1));
			for (CardActor card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else if (r2rank == r3rank) {
			// Groups 2 and 3 share r2rank; groups 1 and 4 take their own ranks.
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (CardActor card : cards)
				if (card.getKind().ordinal() == r2rank) {
					if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
				} else if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
				} else if (card.getKind().ordinal() == r4rank && filled4 < size4)
					list4.set(filled4++, card);
			if (filled3 == 0)
				list3.set(filled3++, list2.get(--filled2));
			for (CardActor card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else {
			// wilds each group still needs
			int wilds1 = size1 - rankCounts[r1rank];
			int wilds2 = size2 - rankCounts[r2rank];
			int wilds3 = size3 - rankCounts[r3rank];
			int wilds4 = size4 - rankCounts[r4rank];

			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (CardActor card : cards)
				if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
				} else if (card.getKind().ordinal() == r2rank) {
					if (filled2 < size2)
						list2.set(filled2++, card);
				} else if (card.getKind().ordinal() == r3rank) {
					if (filled3 < size3)
						list3.set(filled3++, card);
				} else if (card.getKind().ordinal() == r4rank) {
					if (filled4 < size4)
						list4.set(filled4++, card);
				} else if (card.getKind() == CardRank.WILD) {
					// A negative shortfall means the group already has enough real cards, so wilds
					// pass to the next group that is short.
					if (wilds1 > 0) {
						list1.set(filled1++, card);
						wilds1--;
					} else if (wilds2 > 0) {
						list2.set(filled2++, card);
						wilds2--;
					} else if (wilds3 > 0) {
						list3.set(filled3++, card);
						wilds3--;
					} else if (wilds4 > 0) {
						list4.set(filled4++, card);
						wilds4--;
					}
				}
		}

		return setOnlyLayout;
    }

    // Picks a meld layout matching the phase's piles, or falls back to throwing a card.
    public void suggestMeld() {
        // While the board is active scheduleThrow handles the turn, laying a fitting card or
        // discarding, instead of building melds.
        if (this.isDealing()) {
            this.scheduleThrow();
            return;
        }
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Pile types are tested in a fixed order, so a pile answering true to several
                // predicates takes the first matching branch.
                final int slotCount = HandArranger.this.board.countVisibleSlots();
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
                    // Any slot count other than 1, 2 or 3 lands here and reads four slots.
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
                // A layout with no builder, or a builder that returns null, falls back to
                // scheduleThrow.
                if (melds == null) {
                    HandArranger.this.scheduleThrow();
                    return;
                }
                // Each inner list is one meld in slot order, sized to that slot's capacity.
                HandArranger.this.game.drawCards(melds);
            }
        }, 0.0f);
    }

    private void discardCard() {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // takeNextCard removes the chosen card from the hand before it is played.
                final CardActor card = HandArranger.this.takeNextCard();
                // Non-skip cards go to the played pile. A skip card also goes there when
                // game.pickTarget() returns null, and otherwise moves with the SKIP action.
                if (card.getKind() != GameConstants.CardRank.SKIP) {
                    HandArranger.this.game.getPlayedPile().addPlayedCard(card);
                }
                else if (HandArranger.this.game.pickTarget() == null) {
                    HandArranger.this.game.getPlayedPile().addPlayedCard(card);
                }
                else {
                    card.moveTo(GameConstants.TurnAction.SKIP, true);
                }
            }
        }, 0.0f);
    }

    public void scheduleAutoPlay() {
        if (this.game.isMultiplayer()) {
            this.game.setState(GameConstants.GameState.WAITING_THROW_CARD);
            return;
        }
        // Same speed delays as scheduleDraw; after the delay suggestMeld decides between laying
        // melds and throwing.
        float delay = 1.2f;
        if (this.game.getSpeed() == 2) {
            delay = 0.3f;
        }
        else if (this.game.getSpeed() == 1) {
            delay = 0.6f;
        }
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                HandArranger.this.suggestMeld();
            }
        }, delay);
    }

    /**
     * Removes the first element equal to card; the count label is not refreshed here.
     */
    public void removeCard(final CardActor card) {
        this.cards.remove(card);
    }

    public CardPile findPileOf(final CardActor card) {
        return this.board.findSlotContaining(card);
    }

    // True when the card lies inside every best-filled window of a run in the first pile.
    private boolean canMakeRun(final CardActor card) {
        // takeTurn adds the candidate to the hand before asking, so a count above 1 means another
        // card of that rank is held, and a run cannot use both.
        int duplicates = 0;
        for (final CardActor other : this.cards) {
            if (other.getKind() == card.getKind()) {
                ++duplicates;
            }
        }
        if (duplicates > 1) {
            return false;
        }
        // -1 marks windows with fewer than two distinct ranks; those never become the best.
        this.fillRanks(this.rankCounts, -1);
        final int runSize = this.board.getSlot(0).getCapacity();
        int bestTotal = -1;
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
            if (unique >= 2) {
                this.rankCounts[lo] = unique;
            }
            // Example with capacity 4, rank ordinals 1, 2, 3 and 8 plus a candidate 4: the window
            // 1..4 scores 4, higher than any other, so the candidate lies inside the only best
            // window and the result is true.
            if (this.rankCounts[lo] > bestTotal) {
                bestTotal = this.rankCounts[lo];
            }
        }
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
        // The card must fall inside every tied best window; a single best window that misses it
        // gives false.
        for (final int start2 : options) {
            if (value < start2 || value > start2 + runSize - 1) {
                return false;
            }
        }
        return true;
    }

    private boolean fitsRankGroup(final CardActor card) {
        // True only when the card's rank is strictly the most common; any tie for the top count,
        // an all-zero table included, gives false.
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
        return tied <= 1 && card.getKind().ordinal() == top;
    }

    /**
     * Suit version of fitsRankGroup: the card's suit must be strictly the most common.
     */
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
        return tied <= 1 && card.getValue().ordinal() == top;
    }

    /**
     * Parity version: false whenever even and odd counts are equal.
     */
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
        return tied <= 1 && card.getKind().ordinal() % 2 == top;
    }

    // Slots are indexed as suit * 2 + rank parity.
    private boolean fitsSuitParity(final CardActor card) {
        this.fillParitySuits(0);
        this.countParitySuits();
        int top = 0;
        for (int i = 0; i < 8; ++i) {
            if (this.paritySuitCounts[i] > this.paritySuitCounts[top]) {
                top = i;
            }
        }
        int tied = 0;
        for (int i = 0; i < 8; ++i) {
            if (this.paritySuitCounts[i] == this.paritySuitCounts[top]) {
                ++tied;
            }
        }
        // Example: a card with rank ordinal 6 in suit 1 maps to slot 2 and is accepted only if
        // slot 2 is the single largest.
        return tied <= 1 && card.getValue().ordinal() * 2 + card.getKind().ordinal() % 2 == top;
    }

    // Same as canMakeRun, but the run must be of a single suit; windows are indexed suit * 12 + start.
    private boolean canMakeRunPerSuit(final CardActor card) {
        int duplicates = 0;
        for (final CardActor other : this.cards) {
            if (other.getKind() == card.getKind() && other.getValue() == card.getValue()) {
                ++duplicates;
            }
        }
        if (duplicates > 1) {
            return false;
        }
        // Window scores go to suit * 12 + start; -1 marks windows with fewer than two distinct
        // ranks of that suit.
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
            // Example: code 27 decodes to start 3 and suit 2.
            final int start2 = code % 12;
            final int bestSuit = code / 12;
            if (value < start2 || value > start2 + runSize - 1 || card.getValue().ordinal() != bestSuit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Used for a board with two set piles. The card is wanted when its rank is the top rank and
     * fits the first set, or when spreading that rank over both sets leaves fewer gaps than giving
     * the second set its own rank.
     */
    private boolean prefersLowCard(final CardActor card) {
        this.fillRanks(this.rankCounts, 0);
        this.countRanks(this.rankCounts);
        final ArrayList<Integer> options = new ArrayList<Integer>();
        final int firstChoice = this.pickRank(options);
        options.add(firstChoice);
        final int secondChoice = this.pickRank(options);
        options.add(secondChoice);
        final CardPile firstTarget = this.board.getSlot(0);
        final CardPile secondTarget = this.board.getSlot(1);
        final int firstMax = firstTarget.getCapacity();
        final int secondMax = secondTarget.getCapacity();
        // Example with capacities 3 and 3: a top rank with four cards cannot fit the first set
        // alone; spreading it leaves 6 - 4 = 2 gaps, and a second rank with one card leaves 3 - 1
        // = 2 gaps, so 2 < 2 fails. With no second-rank card, 2 < 3 and the card is wanted.
        if (card.getKind().ordinal() == firstChoice) {
            if (this.rankCounts[firstChoice] <= firstMax) {
                return true;
            }
            final int remainingIn2nd = firstMax + secondMax - this.rankCounts[firstChoice];
            final int remainingIn3rd = secondMax - this.rankCounts[secondChoice];
            if (remainingIn2nd < remainingIn3rd) {
                return true;
            }
        }
        else if (card.getKind().ordinal() == secondChoice) {
            // A second-rank card is refused when the first rank would rather take both sets, and
            // otherwise wanted while it fits the second set.
            final int remainingIn2nd2 = firstMax + secondMax - this.rankCounts[firstChoice];
            final int remainingIn3rd2 = secondMax - this.rankCounts[secondChoice];
            if (remainingIn2nd2 < remainingIn3rd2) {
                return false;
            }
            if (this.rankCounts[secondChoice] <= secondMax) {
                return true;
            }
        }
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
            // wildCount counts the cards this set rank places in the first pile, capped at its
            // capacity; every other card forms the pool for the run.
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
                // bestTotal is shared across set ranks, so options only gains entries that tie the
                // best total reached so far; the pass below keeps the highest, the first on ties.
                if (this.rankCounts[lo] > 0 && this.rankCounts[lo] + wildCount > bestTotal) {
                    bestTotal = this.rankCounts[lo] + wildCount;
                }
            }
            if (bestTotal != -1) {
                for (int j = 0; j < 12; ++j) {
                    if (this.rankCounts[j] + wildCount == bestTotal) {
                        options.add(new Triple(wildRank - 1, j, bestTotal));
                    }
                }
            }
        }
        // No candidate means no set rank left a run window with two distinct ranks, so the card is
        // not wanted.
        if (options.size() <= 0) {
            return false;
        }
        bestTotal = -1;
        int bestIndex = -1;
        for (int i = 0; i < options.size(); ++i) {
            if (options.get(i).third > bestTotal) {
                bestTotal = options.get(i).third;
                bestIndex = i;
            }
        }
        final Triple pick = options.get(bestIndex);
        final ArrayList<CardActor> pool2 = new ArrayList<CardActor>();
        int wildCount2 = 0;
        for (final CardActor other3 : this.cards) {
            // The chosen set is rebuilt without the candidate card, which therefore stays in pool2
            // and counts in the duplicate test.
            if (other3.isRegularCard() && other3.getKind().ordinal() == pick.first && wildCount2 < firstCapacity && other3 != card) {
                ++wildCount2;
            }
            else {
                pool2.add(other3);
            }
        }
        // The card is wanted for the set if its rank is the set rank and the set has room without
        // it.
        if (card.getKind().ordinal() == pick.first && wildCount2 < firstCapacity) {
            return true;
        }
        final int lo2 = pick.second;
        final int value = card.getKind().ordinal();
        if (value < lo2 || value > lo2 + secondCapacity - 1) {
            return false;
        }
        // duplicates includes the card itself, so any other card of its rank left for the run
        // gives false.
        int duplicates = 0;
        for (final CardActor other4 : pool2) {
            if (other4.isRegularCard() && other4.getKind().ordinal() == value) {
                ++duplicates;
            }
        }
        return duplicates <= 1;
    }

    /**
     * Suit version of canCompleteRun for a set pile followed by a one-suit run pile; the set takes
     * cards of other suits first and the run suit's own cards only when still short.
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
                    if (other.isRegularCard() && other.getKind().ordinal() == wildRank - 1 && other.getValue().ordinal() != suit && wildCount < firstCapacity) {
                        ++wildCount;
                    }
                    else {
                        pool.add(other);
                    }
                }
                // Cards of the run suit with the set rank are taken only after other suits, and
                // are removed from the pool so the run cannot count them too.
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
                            // Quad fields here are suit, set rank, run start and score.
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
        if (card.getKind().ordinal() == choice.second && wildCount2 < firstCapacity) {
            return true;
        }
        // Outside the set, the card helps only if it is of the chosen suit, inside the run window,
        // and its rank is not already held for the run.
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
                // wildCount is the set size for this rank, filled from other suits first;
                // duplicates counts the suit's cards the set does not use.
                int wildCount = 0;
                int duplicates = 0;
                for (final CardActor other : this.cards) {
                    if (other.isRegularCard()) {
                        if (other.getKind().ordinal() == wild - 1 && other.getValue().ordinal() != suit && wildCount < firstCapacity) {
                            ++wildCount;
                        }
                        else if (other.getValue().ordinal() == suit) {
                            ++duplicates;
                        }
                    }
                }
                for (final CardActor other2 : this.cards) {
                    if (other2.isRegularCard() && other2.getKind().ordinal() == wild - 1 && other2.getValue().ordinal() == suit && wildCount < firstCapacity) {
                        ++wildCount;
                        --duplicates;
                    }
                }
                // Example: a set of 3 and six suit cards with a group capacity of 4 score 3 + 4 =
                // 7.
                this.suitRankCounts[suit * 12 + wild - 1] = wildCount + Math.min(secondCapacity, duplicates);
            }
        }
        int bestTotal = -1;
        int bestIndex = -1;
        for (int i = 0; i < 48; ++i) {
            if (this.suitRankCounts[i] > bestTotal) {
                bestTotal = this.suitRankCounts[i];
                bestIndex = i;
            }
        }
        // Decodes the best index: 30 means rank 6 of suit 2; the first index holding the top score
        // wins.
        final int wild2 = bestIndex % 12;
        final int bestSuit = bestIndex / 12;
        int wildCount2 = 0;
        int duplicates2 = 0;
        // Recounted without the candidate card so its own place is free.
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
        // Otherwise the card helps only if it is of the best suit and the group is not yet full
        // without it.
        return duplicates2 < secondCapacity && card.getValue().ordinal() == bestSuit;
    }

    /**
     * Two suit-group piles: the same test as prefersLowCard with suits in place of ranks.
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
     * Two parity piles: the same test as prefersLowCard, with the larger parity as first choice
     * and even parity on a tie.
     */
    private boolean prefersParityChoice(final CardActor card) {
        this.fillParities(0);
        this.countParities();
        int firstParity;
        int secondParity;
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

    /*
     * One player's hand of {@link CardActor} objects, together with the computer
     * player's decisions for that hand.
     *
     * This part covers:
     * - Computer draw decision ({@link #takeTurn()})
     * - Card-to-layout matching ({@link #canPlayOnLayout(CardActor)} and the helper
     *   checks it dispatches to for each layout)
     * - Hand comparators
     */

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
        // A zero from getPlayedCount() is treated as an empty played pile, so peekTop is called
        // only when a card is there.
        if (game.getPlayedPile().getPlayedCount() == 0) {
            game.drawFromDeck(this);
            return;
        }

        // peekTop leaves the card on the played pile; the draw calls below perform the actual
        // move.
        CardActor card = game.getPlayedPile().peekTop();

        if (card.getKind() == GameConstants.CardRank.SKIP) {
            game.drawFromDeck(this);
            return;
        }

        if (card.getKind() == GameConstants.CardRank.WILD) {
            game.drawFromPlayedPile(this);
            return;
        }

        if (isDealing()) {
            if (game.findMatchingSlot(card) == null)
                game.drawFromDeck(this);
            else
                game.drawFromPlayedPile(this);
            return;
        }

        cards.add(card);// temporarily add the card to the hand.

        // The layout check counts the top card as held; pickStrategicCard also runs with it
        // present, and the hand is restored before either draw.
        if (canPlayOnLayout(card)) {
            CardActor potentialCard = pickStrategicCard();
            cards.remove(card);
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
        // 100 is above any possible count, so min stays 100 only when the hand has no regular
        // card, and then nothing matches.
        int min = 100;
        for (int i = 0; i < 4; i++) {
            if (suitCounts[i] > 0 && suitCounts[i] < min) {
                min = suitCounts[i];
            }
        }
        // Returns the first card of the rarest suit that the next player cannot use; when every
        // such card is held back the result is null rather than a card of the next rarest suit.
        for (CardActor card : cards) {
            if (card.isRegularCard()) {
                if (suitCounts[card.getValue().ordinal()] == min) {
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
        // Rank version of findLowestCountCard, with the same hold-back rule for the next player.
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
        if (countCards > 2) {
            // more copies of this rank than two runs can use
            return false;
        }


        int k1;
        int best1 = -1;
        // find the best window for the first run
        int len1 = board.getSlot(0).getCapacity();
        // First pass: scores every window of the first pile's length, -1 for windows with fewer
        // than two distinct ranks, and keeps the best score.
        fillRanks(rankCounts, -1);
        for (int i = 1; i <= 12 - len1 + 1; i++) {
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

        // All start ranks tied for the best first run are kept as candidates.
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
        // For each candidate, the first run takes one card per rank and the second run is scored
        // on what is left. best2 is not reset per candidate, so bestStart1 ends on the candidate
        // whose leftovers gave the highest second run, the first one on ties.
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

        // With no second run, the card must be a single copy inside every tied best first window.
        int rank1 = card.getKind().ordinal();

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
        // Example: a rank held twice that lies in both chosen windows gives 2 <= 2 and is wanted;
        // lying in only one window gives 2 <= 1 and it is not.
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
            // count is the suit's regular cards; count - len2 of them are surplus that the run may
            // borrow.
            int count = suitCounts[suit];
            for (int i = 1; i <= 12 - len1 + 1; i++) {
                fillRanks(rankCounts, 0);
                v = i - 1;
                h = v + len1 - 1;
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
                // Surplus suit cards fill missing run ranks only after other suits, and only as
                // many as the group does not need.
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
                // The score is the run's distinct ranks plus the suit group's filled places; the
                // first (suit, start) with the highest score wins.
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

        // Decodes the best key into run start and suit; key 14, for example, gives start 2 in suit
        // 1.
        int start = bestKey % 12;
        int end = start + len1 - 1;
        int suit = bestKey / 12;

        int k = card.getKind().ordinal();

        // A card of the chosen suit is wanted while the suit, counting this card, still fits the
        // group.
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
        // Only cards of other suits count, the candidate included, so any second card of its rank
        // outside the suit gives false.
        for (CardActor testCard : cards) {
            if (testCard.getKind() == card.getKind()) {
                if (testCard.getValue().ordinal() != suit)
                    count++;
            }
        }

        return count <= 1;
    }

    /**
     * Three set piles: prefersLowCard extended to three ranks k1, k2, k3 in count order. A k1 card
     * is wanted while it fits the first set, or when spreading k1 over two or three sets leaves
     * fewer gaps than the rank it would displace.
     */
    private boolean canFillThreeGroups(CardActor card) {
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        ArrayList<Integer> best = new ArrayList<>();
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
            // Example with capacities 3, 3, 3: five k1 cards fit across sets 1 and 3 with 6 - 5 =
            // 1 gap, fewer than the 3 - 1 = 2 gaps of a single k3 card in set 3, so the card is
            // wanted.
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
            // A k2 card is refused when k1 would rather fill all three sets, and otherwise wanted
            // while it fits the second set.
            if (count0 + count1 + count2 - rankCounts[k1] < count2 - rankCounts[k2]) {
                return false;
            }
            if (rankCounts[k2] <= count1) {
                return true;
            }
        } else if (card.getKind().ordinal() == k3) {
            // A k3 card must pass the same tests against k1 spreading into the second or third set
            // before it is measured against the third set's capacity.
            if ((count0 + count1) + count2 - rankCounts[k1] < count2 - rankCounts[k2]) {
                return false;
            }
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

        // Each window of the run's length takes one card per rank of any suit; the rest feed the
        // two set piles.
        for (int i = 1; i <= 12 - count2 + 1; i++) {
            fillRanks(seen, 0);
            int run = i - 1;
            int high = run + count2 - 1;

            // extract the potential run; the rest is left for the groups
            ArrayList<CardActor> potentialSet = new ArrayList<>();
            int count = 0;
            for (CardActor testCard : cards) {
                int k = testCard.getKind().ordinal();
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

            // Ties between the two options go to different ranks, and only a strictly higher score
            // replaces the best window.
            if (score1 >= score2) {
                if (score1 > bestSum) {
                    bestSum = score1;
                    bestK1 = k1;
                    bestRun = run;
                    bestK2 = k2;
                }

            } else if (score2 > bestSum) {
                bestK1 = k1;
                bestK2 = bestK1;
                bestSum = score2;
                bestRun = run;
            }

        }

        if (bestSum == -1)
            return false;


        // now see if the supplied card fits

        int k = card.getKind().ordinal();
        // Counts now cover the whole hand, replacing the per-window counts used for scoring.
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        int start = bestRun;
        int end = start + count2 - 1;
        // A card in the chosen run window is wanted if it is also a set rank, or if it is the only
        // card of its rank.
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
                // Only cards of this suit inside the window count toward the run; all others feed
                // the three set piles.
                for (CardActor testCard : cards) {
                    int k = testCard.getKind().ordinal();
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

                // Ties favour three different ranks, then a rank shared by piles 0 and 1, since
                // the options are tested in that order.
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
                        bestK2 = k1;
                        bestSum = max;
                        bestSuit = suit;
                        bestK3 = k2;
                        bestRun = run;
                    }
                } else if (max > bestSum) {
                    bestK1 = k1;
                    bestK2 = k1;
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
        int v = card.getValue().ordinal();
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        int start = bestRun;
        int end = start + count3 - 1;
        // A card of the run suit inside the window is wanted if its rank is also planned for a
        // set, or if it is the only card of that rank.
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
            // For a set rank, the capacity it is measured against depends on sharing: all three
            // piles when one rank fills them, piles 0 and 1 when two share, otherwise its own
            // pile.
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

        // Example with four capacities of 3: four k1 cards miss pile 0 alone, then fit piles 1 and
        // 2 with 6 - 4 = 2 gaps; with one k3 card the rival leaves 3 - 1 = 2, so 2 < 2 fails and
        // the card is not wanted.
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
            // A k2 card is refused when k1 would rather fill all four piles; it is wanted when k1
            // takes piles 0 and 1 and k2 fits piles 2 and 3, or when k2 fits pile 1.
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
            // A k3 card must survive three tests where k1 spreading over more piles would leave
            // fewer gaps than k2 or k3 keeping their own, then must fit pile 2.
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
            // A k4 card goes through the same tests plus two more against k1 spreading into piles
            // 0 and 1 or 1 and 2, and is wanted only if it fits pile 3.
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
        // Branches on the same pile predicates, in the same order, as suggestMeld and
        // pickStrategicCard; a layout with no branch here returns false, so takeTurn draws from
        // the deck for it.
        if (board.countVisibleSlots() == 1) {
            CardPile slot1 = board.getSlot(0);
            if (slot1.isSequence()) {
                return canMakeRun(card);
            }
            if (slot1.isReadOnly()) {
                return fitsRankGroup(card);
            }
            if (slot1.isGroupPile()) {
                return fitsSuitGroup(card);
            }
            if (slot1.isOpen()) {
                return canMakeRunPerSuit(card);
            }
            if (slot1.isColorPile()) {
                return fitsParity(card);
            }
            if (slot1.isMixedPile()) {
                return fitsSuitParity(card);
            }
        } else if (board.countVisibleSlots() == 2) {
            CardPile slot1 = board.getSlot(0);
            CardPile slot2 = board.getSlot(1);
            if (slot1.isReadOnly()) {
                if (slot2.isReadOnly()) {
                    return prefersLowCard(card);
                }
                if (slot2.isSequence()) {
                    return canCompleteRun(card);
                }
                if (slot2.isGroupPile()) {
                    return canAddToBestSuitRun(card);
                }
                if (slot2.isOpen()) {
                    return canCompleteSuitRun(card);
                }
            } else if (slot1.isSequence()) {
                if (slot2.isSequence()) {
                    return canGroupCardTwoSets(card);
                }
                if (slot2.isGroupPile()) {
                    return canFitTwoRuns(card);
                }
            } else {
                if (slot1.isGroupPile() && slot2.isGroupPile()) {
                    return prefersSuitChoice(card);
                }
                if (slot1.isColorPile() && slot2.isColorPile()) {
                    return prefersParityChoice(card);
                }
            }
        } else if (board.countVisibleSlots() == 3) {
            CardPile slot1 = board.getSlot(0);
            CardPile slot2 = board.getSlot(1);
            CardPile slot3 = board.getSlot(2);
            if (slot1.isReadOnly() && slot2.isReadOnly()) {
                if (slot3.isReadOnly()) {
                    return canFillThreeGroups(card);
                }
                if (slot3.isSequence()) {
                    return canFillMixedGroups(card);
                }
            }
        } else {
            CardPile slot1 = board.getSlot(0);
            CardPile slot2 = board.getSlot(1);
            CardPile slot3 = board.getSlot(2);
            CardPile slot4 = board.getSlot(3);
            if (slot1.isReadOnly() && slot2.isReadOnly() && slot3.isReadOnly()) {
                if (slot4.isReadOnly()) {
                    return canFillFourRankGroups(card);
                }
                if (slot4.isOpen()) {
                    return canFillFourGroups(card);
                }
            }
        }
        // Layouts with no matching branch fall through to false.
        return false;
    }


    private CardActor pickRunCandidate() {
        // The next active player
        HandArranger player = game.findNextActivePlayer(game.getCurrentPlayer());

        // Preference #1: Prefer cards that aren't incorporated into any successful runs.
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);

        // Preference 1 uses plain rank counts: a rank held twice or more has a copy that one run
        // cannot use.
        for (CardActor card : cards)
            if (card.isRegularCard()              // Must not be a wild card.
            && rankCounts[card.getKind().ordinal()] > 1     // Must not be part of any successful set
            && !(player.isDealing() && game.findMatchingSlot(card) != null)     // Skip cards that match a slot while the next player is dealing
                )
                return card;

        // Preference #2: Prefer cards that are part of runs with the least successes.
        int numberOfCards = board.getSlot(0).getCapacity();
        int topScore = -1;
        int minScore = 100;

        // Here every window gets its distinct-rank count, even 0; topScore and minScore only
        // consider windows with at least one rank.
        fillRanks(rankCounts, -1);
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

            rankCounts[first] = count;
            if (rankCounts[first] > 0 && rankCounts[first] > topScore) topScore = rankCounts[first];
            if (rankCounts[first] > 0 && rankCounts[first] < minScore) minScore = rankCounts[first];
        }

        // rankCounts is indexed by window start, so this compares the window starting at the
        // card's rank with the lowest score; the loop below then rejects the card if a best window
        // starting up to one run length below it covers it.
        for (CardActor card : cards)
            if (card.isRegularCard() && rankCounts[card.getKind().ordinal()] == minScore) {
                // Found a card in the lowest-scoring run.  But is it the lowest scoring *card* in it?
                int v = card.getKind().ordinal();
                boolean lowest = true;
                // Example with run length 4 and a card of rank 5: windows starting at 2, 3 and 4
                // are checked.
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

        // Throws the first regular card of the smaller non-empty parity, holding back cards the
        // next player could use while dealing.
        fillParities(0);
        countParities();
        int minScore = 100;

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

        // minScore starts at 100 so only non-empty suit-parity buckets set it.
        fillParitySuits(0);
        countParitySuits();
        int minScore = 100;

        for (int i = 0; i < 8; i++)
            if (paritySuitCounts[i] > 0 && paritySuitCounts[i] < minScore)
                minScore = paritySuitCounts[i];

        // Picks a card from the smallest non-empty suit-and-parity bucket, using the
        // paritySuitCounts layout.
        for (CardActor card : cards)
            if (card.isRegularCard()
            && paritySuitCounts[card.getValue().ordinal() * 2 +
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
        // Preference 1: a suit-and-rank pair held twice or more has a copy that a one-suit run
        // cannot use.
        countSuitRanks(suitRankCounts, true);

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

        // Preference 2 scores every window per suit at suit * 12 + start and throws a card whose
        // own-rank window has the lowest score and is not covered by a best window of its suit.
        fillSuitRanks(suitRankCounts, -1);
        for (int s = 0; s < 4; s++)
            for (int o = 1; o <= 12 - numberOfCards+1; o++) {
                fillRanks(seen, 0);
                int first = o-1;
                int last  = first + numberOfCards - 1;
                int count = 0;

                for (CardActor card : cards) {
                    int v = card.getKind().ordinal();
                    if (v >= first && v <= last && card.getValue().ordinal() == s && seen[v] == 0) {
                        seen[v] = 1;
                        count++;
                    }
                }

                suitRankCounts[s * 12 + first] = count;
                if (suitRankCounts[s * 12 + first] > 0 && suitRankCounts[s * 12 + first] > topScore) topScore = suitRankCounts[s * 12 + first];
                if (suitRankCounts[s * 12 + first] > 0 && suitRankCounts[s * 12 + first] < minScore) minScore = suitRankCounts[s * 12 + first];
            }

        // Example with a run length of 3: for a rank 4 card the windows starting at 2 and 3 in its
        // suit are checked for the top score.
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

        // Throws the first regular card of the least held rank; a tie between ranks goes to the
        // card found first in hand order.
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

        int numberOfRunCards = board.getSlot(0).getCapacity();
        int numberOfCards = board.getSlot(1).getCapacity();
        int topScore = -1;
        int likelySet = -1;
        int likelyRun = -1;

        // Look for a hole or two in the most likely run you could create.
        for (int rank = 1; rank <= 12; rank++) {
            // For each set rank, up to the set capacity of its cards are set aside and the rest
            // are scanned for the best run window; the pair with the most real cards wins, the
            // first on ties.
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

        // Throws a regular card that is neither the set rank nor the only copy of a rank inside
        // the run window, so repeats within the run may be thrown.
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
        // Scores each (suit, set rank) like canAddToBestSuitRun: set cards, other suits first,
        // plus suit cards left over, capped at the group capacity.
        fillSuitRanks(suitRankCounts, 0);

        // Find the suit and rank combination which is most likely to be successful (based on keeping holes to a minimum.)
        for (int suit = 0; suit < 4; suit++)
            for (int rank = 1; rank <= 12; rank++) {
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

                for (CardActor card : cards)
                    if (card.isRegularCard() && card.getKind().ordinal() == rank - 1
                    && card.getValue().ordinal() == suit && numberWild < numberOfRunCards
                        ) {
                        numberWild++;
                        numberLeft--;
                    }

                suitRankCounts[suit * 12 + rank - 1] = numberWild + Math.min(numberOfCards, numberLeft);
            }

        int topScore = -1;
        int likelyRank = -1;

        // Find the best run sequence.
        for (int i = 0; i < 48; i++) {
            if (suitRankCounts[i] > topScore) {
                topScore = suitRankCounts[i];
                likelyRank = i;
            }
        }

        final int likelySet = likelyRank % 12;
        final int likelySuit = likelyRank / 12;

        // Throws a regular card that belongs to neither the best suit nor the set rank.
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

        // Set pile plus a one-suit run: every (suit, set rank) pair is tried, the set built as in
        // canCompleteSuitRun, and the best window of that suit scored on what is left.
        int topScore = -1;
        int likelyRun = -1;
        int likelySet = -1;
        int likelySuit = -1;

        // Look for a hole or two in the most likely suit run you could create.
        for (int suit = 0; suit < 4; suit++)
            for (int rank = 1; rank <= 12; rank++) {
                int numberWild = 0;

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

        // Keeps the set rank and any single copy inside the chosen suit's run window; the first
        // other regular card is thrown.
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
        countSuits();
        int minScore = 100;

        for (int i = 0; i < 4; i++)
            if (suitCounts[i] > 0 && suitCounts[i] < minScore)
                minScore = suitCounts[i];

        // Throws the first regular card from the smallest non-empty suit; if every such card is
        // held back for the next player, null is returned and takeNextCard falls back.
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

        // Same choice as pickParityCandidate, used when both piles are parity groups.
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

        // Preference 1 throws a card of a rank held three or more times, more than two runs can
        // use.
        for (CardActor card : cards)
            if (card.isRegularCard()             // Must not be a wild card.
            && rankCounts[card.getKind().ordinal()] > 2     // Must not be part of any successful set
            && !(player.isDealing() && game.findMatchingSlot(card) != null)     // Skip cards that match a slot while the next player is dealing
                )
                return card;

        // Preference #2: Prefer cards outside the two most likely runs.
        int numberOfRunCards = board.getSlot(0).getCapacity();

        // Windows are rescored for the first run's length, each window, empty ones included,
        // getting its distinct-rank count.
        fillRanks(rankCounts, -1);
        int topScore = -1;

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
        for (int i = 0; i < 12; i++)
            if (rankCounts[i] == topScore)
                scoreList.add(i);

        int numberOfCards = board.getSlot(1).getCapacity();
        int likelySetA = -1;
        int likelySetB = -1;
        topScore = -1;

        // For each tied best first window, its first card per rank is set aside and the best
        // second window is scored on the rest; topScore is shared, so the first candidate with the
        // highest second score wins.
        for (int likelySet: scoreList) {
            // Find remaining cards.
            int endOfRun = likelySet + numberOfRunCards - 1;
            ArrayList<CardActor> runCards = new ArrayList<>(numberOfRunCards);
            ArrayList<CardActor> remaining = new ArrayList<>();

            for (int i = 0; i < numberOfRunCards; i++)
                runCards.add(null);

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
                if (rankCounts[first] > 0 && rankCounts[first] > topScore) {
                    topScore = rankCounts[first];
                    likelySetA = likelySet;
                    likelySetB = first;
                }
            }
        }

        final int endOfSetA = likelySetA + numberOfRunCards - 1;
        final int endOfSetB = likelySetB + numberOfCards - 1;

        // Throws the first regular card outside both chosen windows.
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
            // Scores every (suit, run start) like canFitTwoRuns: distinct ranks from other suits,
            // plus surplus suit cards for missing ranks, plus the suit group's filled places.
            int numberLeft = suitCounts[suit];

            for (int rank = 1; rank <= 12 - numberOfRunCards + 1; rank++) {
                // Find remaining cards.
                int first = rank-1;
                int last  = first + numberOfRunCards - 1;
                // numberWild is the suit's surplus over the group size, the number of suit cards
                // the run may borrow.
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

        fillRanks(rankCounts, 0);

        // Counts ranks among cards outside the chosen suit, the only cards that can go to the run.
        for (CardActor card : cards)
            if (card.isRegularCard() && !(card.getValue().ordinal() == likelySuit))
                rankCounts[card.getKind().ordinal()]++;

        // Check whether we have a pair anywhere outside the preferred set.
        for (CardActor card : cards)
            if (card.isRegularCard() && !(card.getValue().ordinal() == likelySuit))
                if (card.getKind().ordinal() >= likelySet &&
                    card.getKind().ordinal() <= endOfSet) {
                    // Inside the run window only a repeated rank is thrown; outside it the first
                    // such card is thrown.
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

        // Same rule as pickRankCandidate, used for three set piles.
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

        int numberOfRunCards = board.getSlot(0).getCapacity();
        int numberOfCards = board.getSlot(1).getCapacity();
        int numberOfApplyCards = board.getSlot(2).getCapacity();

        int topScore = -1;
        int likelyRun = -1;
        int likelySet1 = -1;
        int likelySet2 = -1;

        // Find the most likely run together with the two best sets outside it.
        for (int o = 1; o <= 12 - numberOfApplyCards + 1; o++) {
            // Each run window takes one card per rank of any suit; the rest are scored for two
            // sets of different ranks or one shared rank, and the window with the best total wins.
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

            int scoreSet2 = Math.min(numberOfRunCards, rankCounts[setA]) +
                            Math.min(numberOfCards, rankCounts[setB]);
            int scoreSet1 = Math.min(numberOfRunCards + numberOfCards,
                                                                rankCounts[setA]);

            // Ties go to two different ranks; the shared-rank option must score strictly higher.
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
                    likelySet2 = setA;
                    likelyRun  = first;
                    topScore = count + scoreSet1;
                }
            }
        }

        final int endOfRun = likelyRun + numberOfApplyCards - 1;

        fillRanks(rankCounts, 0);
        countRanks(rankCounts);

        // Throws a regular card that is not a planned set rank and not a single copy inside the
        // run window.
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


    private CardActor findHighValueCard()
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
            for (int start = 1; start <= 12 - runLength + 1; start++) {
                this.fillRanks(this.seen, 0);
                int low = start - 1;
                int high = low + runLength - 1;
                ArrayList<CardActor> rest = new ArrayList<>();
                int runCount = 0;
                for (CardActor card : this.cards) {
                    int rank = card.getKind().ordinal();
                    if (rank >= low && rank <= high && card.getValue().ordinal() == suit) {
                        if (this.seen[rank] == 0) {
                            this.seen[rank] = 1;
                            runCount++;
                        }
                    } else {
                        rest.add(card);
                    }
                }
                // firstRank is overwritten by every window's pick; previousFirst restores it when
                // the window is not better, so after the loop it holds the best window's first
                // rank.
                int previousFirst = firstRank;
                this.fillRanks(this.rankCounts, 0);
                for (CardActor card : rest) {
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
                // threeSets, twoSets and oneSet are the real cards placed when sets 1 to 3 use
                // three, two or one rank, plus the run cards; wilds are not counted.
                int threeSets = runCount + Math.min(capacity1, this.rankCounts[firstRank]) + Math.min(capacity2, this.rankCounts[second]) + Math.min(capacity3, this.rankCounts[third]);
                int firstTwo = capacity1 + capacity2;
                int twoSets = runCount + Math.min(firstTwo, this.rankCounts[firstRank]) + Math.min(capacity3, this.rankCounts[second]);
                int oneSet = runCount + Math.min(firstTwo + capacity3, this.rankCounts[firstRank]);
                int score = Math.max(Math.max(threeSets, twoSets), oneSet);
                // The best window records its ranks as three different, the first rank in sets 1
                // and 2 with the second rank in set 3, or one rank in all three; ties favour three
                // different ranks.
                if (score > bestScore) {
                    if (score == threeSets) {
                        bestScore = score;
                        secondRank = second;
                        thirdRank = third;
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
                    firstRank = previousFirst;
                }
            }
        }
        int bestEnd = runLength + bestStart - 1;
        this.fillSuitRanks(this.suitRankCounts, 0);
        this.countSuitRanks(this.suitRankCounts, true);
        // Discard a card that belongs neither to the planned sets nor to the best run
        for (CardActor card : this.cards) {
            if (!card.isRegularCard()) {
                continue;
            }
            int rank = card.getKind().ordinal();
            if (rank == firstRank || rank == secondRank || rank == thirdRank) {
                continue;
            }
            int suit = card.getValue().ordinal();
            // A run card is kept only when it lies in the chosen suit and window and is the only
            // card of that suit and rank.
            if (rank >= bestStart && rank <= bestEnd && suit == bestSuit && this.suitRankCounts[suit * 12 + card.getKind().ordinal()] <= 1
                    || nextPlayer.isDealing() && this.game.findMatchingSlot(card) != null) {
                continue;
            }
            return card;
        }
        return null;
    }

    private CardActor findLeastCommonCard()
    {
        HandArranger nextPlayer = this.game.findNextActivePlayer(this.game.getCurrentPlayer());
        // Same rule as pickRankCandidate, used for four set piles.
        this.fillRanks(this.rankCounts, 0);
        this.countRanks(this.rankCounts);
        int fewest = 100;
        for (int rank = 0; rank < 12; rank++) {
            if (this.rankCounts[rank] > 0 && this.rankCounts[rank] < fewest) {
                fewest = this.rankCounts[rank];
            }
        }
        for (CardActor card : this.cards) {
            if (!card.isRegularCard()) {
                continue;
            }
            if (this.rankCounts[card.getKind().ordinal()] != fewest) {
                continue;
            }
            if (!nextPlayer.isDealing() || this.game.findMatchingSlot(card) == null) {
                return card;
            }
        }
        return null;
    }

    private CardActor pickStrategicCard()
    {
        // Returns null for any layout without a branch; takeNextCard then falls back to a skip
        // card or the lowest card.
        if (this.board.countVisibleSlots() == 1) {
            CardPile slot = this.board.getSlot(0);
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
            CardPile slot = this.board.getSlot(0);
            CardPile slot2 = this.board.getSlot(1);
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
            CardPile slot = this.board.getSlot(0);
            CardPile slot2 = this.board.getSlot(1);
            CardPile slot3 = this.board.getSlot(2);
            if (slot.isReadOnly() && slot2.isReadOnly()) {
                if (slot3.isReadOnly()) {
                    return this.pickMinRankCandidate();
                } else if (slot3.isSequence()) {
                    return this.pickTripleRunCandidate();
                }
            }
        } else {
            CardPile slot = this.board.getSlot(0);
            CardPile slot2 = this.board.getSlot(1);
            CardPile slot3 = this.board.getSlot(2);
            CardPile slot4 = this.board.getSlot(3);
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

    public CardActor takeNextCard()
    {
        // A single card is always thrown, skip or not.
        if (this.cards.size() == 1) {
            return this.cards.remove(0);
        }
        // On a coin flip the first skip card is thrown ahead of any strategic choice.
        if (this.rand.nextBoolean()) {
            for (CardActor card : this.cards) {
                if (card.getKind() == CardRank.SKIP) {
                    // Returning straight after the removal means the loop's iterator is never
                    // advanced again, so no ConcurrentModificationException is raised.
                    this.cards.remove(card);
                    return card;
                }
            }
        }
        // While the board is inactive the strategic chooser picks the card; a null result falls
        // through to the fallbacks.
        if (!this.isDealing()) {
            CardActor picked = this.pickStrategicCard();
            if (picked != null) {
                this.cards.remove(picked);
                return picked;
            }
        }
        for (CardActor card : this.cards) {
            if (card.getKind() == CardRank.SKIP) {
                this.cards.remove(card);
                return card;
            }
        }
        // Last resort: sorts the hand in place by kind then value and throws the first card. The
        // new order persists for later first-match scans, and an empty hand reaches remove(0),
        // which throws IndexOutOfBoundsException.
        Collections.sort(this.cards, this.cardOrder);
        return this.cards.remove(0);
    }

    public void setLocked(boolean z)
    {
        this.locked = z;
    }

    /**
     * Returns the flag set by setLocked.
     */
    public boolean isInteractive()
    {
        return this.locked;
    }

    /**
     * Returns the constructor's cardCount argument.
     */
    public int getSeat()
    {
        return this.cardCount;
    }

    public boolean canPlay(CardActor card)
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

    /**
     * A player whose board is active gets the board's position, any other one less.
     */
    public int getTurnLimit()
    {
        if (this.isDealing()) {
            return this.board.getPosition();
        }
        return this.board.getPosition() - 1;
    }

    /**
     * Scores the cards left in hand: 5 for each kind up to NINE, 10 up to TWELVE, 15 for SKIP and
     * 25 for any other kind. Example: NINE, TWELVE and SKIP give 5 + 10 + 15 = 30.
     */
    public int getPenaltyPoints()
    {
        int i = 0;
        for (CardActor card : this.cards) {
            if (card.getKind().ordinal() <= CardRank.NINE.ordinal()) {
                i += 5;
            } else if (card.getKind().ordinal() <= CardRank.TWELVE.ordinal()) {
                i += 10;
            } else if (card.getKind() == CardRank.SKIP) {
                i += 15;
            } else {
                i += 25;
            }
        }
        return i;
    }

    public CardPile findStackAt(float f, float f2, CardActor card)
    {
        return this.board.findSlotAt(f, f2, card);
    }

    public void removeCard2(CardActor card)
    {
        this.board.refreshSlots(card);
    }

    /**
     * Alias for board.isActive(); scheduleThrow, suggestMeld, takeTurn, takeNextCard and
     * getTurnLimit branch on it, and the discard choosers test it on the next player.
     */
    public boolean isDealing()
    {
        return this.board.isActive();
    }

    public void placeCard(CardActor card, int i, boolean z)
    {
        this.board.placeCard(card, i, z);
    }

    public void takeFromPhase(CardActor card)
    {
        this.board.removeCard(card);
    }

    /**
     * Both methods build a new Bounds covering the board on every call, so callers may change the
     * result freely.
     */
    public Bounds getStartBounds()
    {
        return new Bounds(this.board.getX(), this.board.getY(), 0.0f, 0.0f, this.board.getWidth(), this.board.getHeight(), 1.0f, 1.0f, 0.0f);
    }

    public Bounds getEndBounds()
    {
        return new Bounds(this.board.getX(), this.board.getY(), 0.0f, 0.0f, this.board.getWidth(), this.board.getHeight(), 1.0f, 1.0f, 0.0f);
    }

    public int getHandSize()
    {
        return this.cards.size();
    }

    /**
     * Empty hooks with no effect in this class.
     */
    public void onBegin()
    {
    }

    public void onBoardChanged(Board newBoard)
    {
    }

    public void onUpdate()
    {
    }

    /**
     * A square of side width placed near the panel's right edge and centred vertically: y = panel
     * y + (panel height - width) / 2.
     */
    public Bounds getButtonBounds()
    {
        float width = com.badlogic.gdx.g.b.b() / 20.0f;
        float x = (this.discardArea.x + this.discardArea.width) - (com.badlogic.gdx.g.b.b() / 100.0f);
        float y = this.discardArea.y + (this.discardArea.height - width) / 2.0f;
        return new Bounds(x, y, 0.0f, 0.0f, width, width, 1.0f, 1.0f, 0.0f);
    }

    public void setPlayable(boolean z)
    {
        this.board.setFaceUp(z);
    }

    /**
     * Forwards to board.setSelectable, not to board.setHighlighted; setActive below is the method
     * that sets the board highlight.
     */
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

    /**
     * Always false, so every isHidden() guard in this class lets its layout and drawing run.
     */
    public boolean isHidden()
    {
        return false;
    }

    /**
     * Draws in layers: the avatar, or backSprite for the current player; then frame, count badge
     * and count text; then the board's contents; then the name panel and text; finally the board's
     * label on top. Textures and bounds are read without null checks, so every init and set method
     * must have run.
     */
    @Override
    public void draw(Batch batch, float f)
    {
        super.draw(batch, f);
        if (!this.isHidden()) {
            Bounds rect = this.avatarBounds;
            if (this.game.getCurrentPlayer() == this) {
                // The current player's avatar is drawn enlarged around its centre
                batch.draw(backSprite, rect.x, rect.y, rect.width / 2.0f, rect.height / 2.0f, rect.width, rect.height, 1.2f, 1.2f, rect.rotation);
            } else {
                batch.draw(avatarTexture, rect.x, rect.y, rect.originX, rect.originY, rect.width, rect.height, rect.scaleX, rect.scaleY, rect.rotation);
            }
            batch.draw(frameTexture, frameBounds.x, frameBounds.y, frameBounds.originX, frameBounds.originY, frameBounds.width, frameBounds.height, frameBounds.scaleX, frameBounds.scaleY, frameBounds.rotation);
            batch.draw(countTexture, countBounds.x, countBounds.y, countBounds.originX, countBounds.originY, countBounds.width, countBounds.height, countBounds.scaleX, countBounds.scaleY, countBounds.rotation);
            this.countFont.draw(batch, countLabel, countPos.x, countPos.y);
        }
        // Board contents sit between the badge and the name panel, so the panel and name are drawn
        // over anything the board draws in the same area.
        this.board.drawContents(batch, f);
        if (!this.isHidden()) {
            batch.draw(panelTexture, discardArea.x, discardArea.y, discardArea.originX, discardArea.originY, discardArea.width, discardArea.height, discardArea.scaleX, discardArea.scaleY, discardArea.rotation);
            this.font.draw(batch, background, bottomTextPosition.x, bottomTextPosition.y);
        }
        this.board.drawLabel(batch);
    }

    /**
     * The slot getters read highlight, which initBackground builds.
     */
    public float getSlotX() {
        return this.highlight.x;
    }

    public float getSlotWidth() {
        return this.highlight.width;
    }

    public float getExtraHeight() {
        return 0.0f;
    }

    public float getSlotY() {
        return this.highlight.y;
    }

    public float getSlotHeight() {
        return this.highlight.height;
    }

    public void setSelectedCard(CardActor card)
    {
        this.selectedCard = card;
    }

    /**
     * Sends the selected card back with UNSKIP but leaves selectedCard set, so hasSelectedCard
     * stays true afterwards.
     */
    public void releaseSelected()
    {
        if (this.selectedCard != null) {
            this.selectedCard.moveTo(GameConstants.TurnAction.UNSKIP, true);
        }
    }

    public boolean hasSelectedCard()
    {
        return this.selectedCard != null;
    }

    /**
     * Same move as releaseSelected without the null check; call it only when hasSelectedCard is
     * true.
     */
    public void unskipSelectedCard()
    {
        this.selectedCard.moveTo(GameConstants.TurnAction.UNSKIP, true);
    }

    /**
     * Redraws the player's decorations shifted by one offset y so the panel sits at board y plus
     * half the height left after panel and avatar. Example: board height 300, panel 40 and avatar
     * 100 give 80; with board y 50 and panel y 20, y is 110, so the panel is drawn at 130 = 50 +
     * 80.
     */
    public void drawOverlay(Batch batch)
    {
        float height = ((this.board.getHeight() - this.discardArea.height) - this.avatarBounds.height) / 2.0f;
        float y = (this.board.getY() + height) - this.discardArea.y;
        // The board background is drawn first so every decoration lands on top of it.
        this.board.drawBackground(batch);
        batch.draw(avatarTexture, avatarBounds.x, avatarBounds.y + y, 0.0f, 0.0f, avatarBounds.width, avatarBounds.height, 1.0f, 1.0f, 0.0f);
        batch.draw(frameTexture, frameBounds.x, frameBounds.y + y, 0.0f, 0.0f, frameBounds.width, frameBounds.height, 1.0f, 1.0f, 0.0f);
        batch.draw(countTexture, countBounds.x, countBounds.y + y, 0.0f, 0.0f, countBounds.width, countBounds.height, 1.0f, 1.0f, 0.0f);
        this.countFont.draw(batch, countLabel, countPos.x, countPos.y + y);
        batch.draw(panelTexture, discardArea.x, discardArea.y + y, 0.0f, 0.0f, discardArea.width, discardArea.height, 1.0f, 1.0f, 0.0f);
        this.font.draw(batch, background, bottomTextPosition.x, bottomTextPosition.y + y);
        this.board.drawLabel(batch);
        // While a card is selected, the skip texture is drawn as a square of side height2,
        // horizontally centred over the board.
        if (this.selectedCard != null) {
            float height2 = (this.board.getHeight() - (com.badlogic.gdx.g.b.c() / 25.0f));
            float height3 = this.board.getY() + (com.badlogic.gdx.g.b.c() / 50.0f);
            float x = this.board.getX() + ((this.board.getWidth() - height2) / 2.0f);
            batch.draw(cardTexture, x, height3, 0.0f, 0.0f, height2, height2, 1.0f, 1.0f, 0.0f);
        }
    }

    /**
     * Turns the board highlight on or off directly, the same call the flashing actions make.
     */
    public void setActive(boolean z)
    {
        this.board.setHighlighted(z);
    }

    /**
     * The action list alternates disableAction and enableAction and ends with enableAction.
     */
    public void startFlashing()
    {
        this.a(com.badlogic.gdx.e.a.a.a.a(this.disableAction, com.badlogic.gdx.e.a.a.a.c(0.3f), this.enableAction, com.badlogic.gdx.e.a.a.a.c(0.3f), this.disableAction, com.badlogic.gdx.e.a.a.a.c(0.3f), this.enableAction));
    }

    /**
     * Returns the first card in hand order for which matches(str) is true and that is not in
     * arrayList; exclusion compares identity, and a null arrayList excludes nothing.
     */
    public CardActor findCardByLabel(String str, ArrayList<CardActor> arrayList)
    {
        boolean z;
        for (CardActor card : this.cards) {
            if (card.matches(str)) {
                if (arrayList != null) {
                    z = false;
                    for (CardActor excluded : arrayList) {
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
}
