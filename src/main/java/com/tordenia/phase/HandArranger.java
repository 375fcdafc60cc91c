package com.tordenia.phase;

import com.badlogic.gdx.e.a.a_2;
import com.badlogic.gdx.e.a.b_2;
import com.tordenia.phase.Settings.CardRank;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

public class HandArranger extends b_2 {
    protected MatchSession game;
    protected int cardCount;
    protected ArrayList<CardActor> cards;
    protected com.badlogic.gdx.graphics.g2d.n avatarTexture;
    protected Bounds avatarBounds;

    protected com.badlogic.gdx.graphics.g2d.n backSprite;
    protected com.badlogic.gdx.graphics.g2d.n frameTexture;
    protected Bounds frameBounds;
    protected com.badlogic.gdx.graphics.g2d.n panelTexture;
    protected Bounds panelBounds;
    protected com.badlogic.gdx.graphics.g2d.d background;
    protected Position backgroundPos;
    protected com.badlogic.gdx.graphics.g2d.n countTexture;
    protected Bounds countBounds;
    protected com.badlogic.gdx.graphics.g2d.d countLabel;
    protected String playerName;
    private final a_2 enableAction = new a_2() {
        @Override
        public boolean a(float delta) {
            board.setHighlighted(true);
            return true;
        }
    };
    private final a_2 disableAction = new a_2() {
        @Override
        public boolean a(float delta) {
            board.setHighlighted(false);
            return true;
        }
    };

    private class IntQuad {
        public int first;
        public int second;
        public int third;
        public int fourth;

        public IntQuad(int first, int second, int third, int fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }
    }

    private class IntTriple {
        public int first;
        public int second;
        public int third;

        public IntTriple(int first, int second, int third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    private class Assignment {
        public CardPile pile;
        public CardActor card;
        public boolean direction;

        public Assignment(CardPile p, CardActor c, boolean d) {
            pile = p;
            card = c;
            direction = d;
        }

        public void update(CardPile p, CardActor c, boolean d) {
            pile = p;
            card = c;
            direction = d;
        }
    }

    private com.badlogic.gdx.graphics.g2d.b font;

    private com.badlogic.gdx.graphics.g2d.b countFont;

    protected com.badlogic.gdx.graphics.g2d.n cardTexture;
    protected Comparator<CardActor> cardOrder;

    protected Comparator<CardActor> bySuit;

    protected Comparator<CardActor> byParity;

    protected Position countPos;
    private Assignment synthetic;

    private int[] rankCounts;

    private int[] rankCounts2;

    private int[] suitCounts;
    private int[] rankSuitCounts;
    private int[] rankSuitCounts2;
    private int[] parityCounts;
    private int[] paritySuitCounts;
    protected CardZone board;
    private Random rand;
    protected Bounds highlight;
    protected boolean hidden;
    private boolean locked;
    protected CardActor selected;

    public HandArranger(int cardCount, MatchSession game) {
        this.game = game;
        this.cardCount = cardCount;
        this.cards = new ArrayList<CardActor>();
        font = this.game.getHost().getFonts().getNameFont();
        countFont = this.game.getHost().getFonts().getCountFont();
        cardTexture = this.game.getHost().getAssets().getCardSprite();

        cardOrder = new RankComparator();
        bySuit = new SuitComparator();
        byParity  = new ParityComparator();
        countPos = new Position(0.0F, 0.0F);

        // One Assignment is reused for every play findPlay returns.
        synthetic = new Assignment(null, null, false);
        // Rank arrays hold 12 entries and rank-by-suit arrays 48, four suits of 12.
        rankCounts = new int[12];
        rankCounts2 = new int[12];
        suitCounts = new int[4];

        rankSuitCounts  = new int[48];

        rankSuitCounts2  = new int[48];

        parityCounts  = new int[2];

        paritySuitCounts = new int[8];

        rand = new Random();

        hidden = false;
        locked = false;
    }

    protected class SuitComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return this.compareByRankThenSuit((CardActor) arg0, (CardActor) arg1);
        }

        SuitComparator() {}

        public int compareByRankThenSuit(CardActor lhs, CardActor rhs) {
            // Wild and skip cards sort after all other cards. Other cards group by value, the
            // index countSuits counts by, and then by kind.
            if (lhs.getKind() == CardRank.WILD || lhs.getKind() == CardRank.SKIP) return 1;
            if (rhs.getKind() == CardRank.WILD || rhs.getKind() == CardRank.SKIP) return -1;

            if (lhs.getValue() == rhs.getValue()) {
                return lhs.getKind().compareTo(rhs.getKind());
            }
            return lhs.getValue().compareTo(rhs.getValue());
        }
    }

    protected class RankComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return this.compareRankThenSuit((CardActor) arg0, (CardActor) arg1);
        }

        RankComparator() {}

        public int compareRankThenSuit(CardActor lhs, CardActor rhs) {
            // Groups by kind, then by value; wild and skip cards get no special place here.
            if (lhs.getKind() == rhs.getKind()) {
                return lhs.getValue().compareTo(rhs.getValue());
            }
            return lhs.getKind().compareTo(rhs.getKind());
        }
    }

    protected class ParityComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return this.compareParity((CardActor) arg0, (CardActor) arg1);
        }

        ParityComparator() {}

        public int compareParity(CardActor lhs, CardActor rhs) {
            if (lhs.getKind() == CardRank.WILD || lhs.getKind() == CardRank.SKIP) return 1;
            if (rhs.getKind() == CardRank.WILD || rhs.getKind() == CardRank.SKIP) return -1;

            // Even kind ordinals sort before odd ones, then cards order by kind and value; wild
            // and skip cards go last.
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

    public void register() {
        game.getHost().getHandLayer().add(this);
    }

    public void addCard(CardActor card, boolean reveal) {
        this.cards.add(card);
        card.moveToPile(this, reveal);
    }

    // Centers the card count text inside the count area.
    public void updateCountLabel() {
        // While hidden the label is not refreshed and keeps its last text.
        if (!isHidden()) {
            countLabel.a(countFont, Integer.toString(cards.size()));
            countPos.set(countBounds.x + countBounds.width / 2.0F - countLabel.b_3 / 2.0F,
                    countBounds.y + countBounds.height / 2.0F + countLabel.c_3 / 2.0F);
        }
    }

    public com.badlogic.gdx.graphics.g2d.n getAvatarTexture() {
        return avatarTexture;
    }

    public String getPlayerName() {
        return playerName;
    }

    @Override
    public void a(String name) {
        playerName = name;
    }

    public void setAvatarTexture(com.badlogic.gdx.graphics.g2d.n avatarTexture) {
        this.avatarTexture = avatarTexture;
    }

    public void setAvatarBounds(Bounds avatarBounds) {
        this.avatarBounds = avatarBounds;
    }

    public void setFrame(com.badlogic.gdx.graphics.g2d.n frameTexture, Bounds frameBounds) {
        this.frameTexture = frameTexture;
        backSprite = game.getHost().getAssets().getBackSprite();
        this.frameBounds = frameBounds;
        // The highlight takes the frame's size and sits shifted down from it.
        highlight = new Bounds(this.frameBounds.x, this.frameBounds.y - com.badlogic.gdx.g.b.c() / 50.0F, 0.0F, 0.0F,
                this.frameBounds.width, this.frameBounds.height, 1.0F, 1.0F, 0.0F);
    }

    public void setPanel(com.badlogic.gdx.graphics.g2d.n panelTexture, Bounds panelBounds) {
        this.panelTexture = panelTexture;
        this.panelBounds = panelBounds;
    }

    public void setCountArea(com.badlogic.gdx.graphics.g2d.n countTexture, Bounds countBounds) {
        this.countTexture = countTexture;
        this.countBounds = countBounds;
        // The label has to exist before updateCountLabel writes into it, so setCountArea must run
        // before any other updateCountLabel call.
        countLabel = new com.badlogic.gdx.graphics.g2d.d();
        updateCountLabel();
    }

    // Centers the player name inside the panel, then lays out the board and registers this hand.
    public void initLayout() {
        if (!isHidden()) {
            background = new com.badlogic.gdx.graphics.g2d.d();
            background.a(font, playerName);
            backgroundPos = new Position(panelBounds.x + panelBounds.width / 2.0F - background.b_3 / 2.0F,
                    panelBounds.y + panelBounds.height / 2.0F + background.c_3 / 2.0F);
        }
        // board must be set, and panelBounds and playerName too when not hidden, before this runs.
        // The board is arranged before this hand is registered.
        board.arrange();
        register();
    }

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

    public void applyCountLayout(b_2 target) {
        target.d(getCardWidth());
        target.e(getCardHeight());
        target.d(0.0F, 0.0F);
        target.a(getCountX(), getCountY());
        target.e(1.0F, 1.0F);
    }

    public void applyNameLayout(b_2 target) {
        target.d(getSlotWidth());
        target.e(getSlotHeight());
        target.d(0.0F, 0.0F);
        target.a(getSlotX(), getSlotY());
        target.e(1.0F, 1.0F);
    }

    // A human player is left to draw; otherwise draw after a pause that shrinks with the game speed.
    public void takeDrawTurn() {
        if (game.isHumanTurn()) {
            game.setState(Settings.GameState.WAITING_DRAW_CARD);
            return;
        }
        float delay = 1.2F;
        // Speed 2 waits 0.3 s, speed 1 waits 0.6 s, and any other speed 1.2 s.
        if (game.getSpeed() == 2) {
            delay = 0.3F;
        } else if (game.getSpeed() == 1) {
            delay = 0.6F;
        }
        com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
            @Override
            public void run() {
                HandArranger.this.drawCard();
            }
        }, delay);
    }

    // Looks for a card that fits a pile on the table, trying regular cards before wilds.
    public Assignment findPlay() {
        for (CardActor card : cards) {
            if (card.isRegularCard()) {
                CardPile pile = game.findPile(card);
                if (pile != null) {
                    // synthetic is one shared instance that every call overwrites, so a caller
                    // must read its fields before calling findPlay again.
                    synthetic.update(pile, card, pile.isForward());
                    return synthetic;
                }
            }
        }
        // Wilds are tried only after no regular card fits a pile; skip cards are never offered.
        for (CardActor card : cards) {
            if (card.getKind() == CardRank.WILD) {
                CardPile pile = game.findPile(card);
                if (pile != null) {
                    synthetic.update(pile, card, pile.isForward());
                    return synthetic;
                }
            }
        }
        return null;
    }

    public void takeDiscardTurn() {
        if (game.isHumanTurn()) {
            game.setState(Settings.GameState.WAITING_THROW_CARD);
            return;
        }
        // Until the phase is complete this hand only discards. Afterwards it first tries to lay a
        // card on a table pile and discards only when none fits.
        if (!hasCompletedPhase()) {
            discardCard();
            return;
        }
        // The play is scheduled with zero delay rather than run inline.
        com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
            @Override
            public void run() {
                Assignment play = HandArranger.this.findPlay();
                if (play == null) {
                    HandArranger.this.discardCard();
                } else {
                    HandArranger.this.game.playCard(play.card, play.pile, play.direction);
                }
            }
        }, 0.0F);
    }

    /**
     * Counts only WILD cards, so skip cards never fill a meld gap.
     */
    private int countWilds() {
        int n = 0;
        for (CardActor actor : cards) {
            if (actor.getKind() == CardRank.WILD) ++n;
        }
        return n;
    }

    /**
     * The 12 slots match the regular ranks, whose kind ordinals index these arrays.
     */
    private void fillRanks(int[] ranks, int value) {
        for (int i = 0; i < 12; ++i)
            ranks[i] = value;
    }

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

    private void countSuitRanks(int[] ranks, boolean regular) {
        for (CardActor actor : cards) {
            if (actor.isRegularCard()) {
                if (regular) {
                    // Packs suit and rank as suit * 12 + rank, so suit 1, rank 5 lands in slot 17
                    // of the 48.
                    ranks[actor.getValue().ordinal()*12+actor.getKind().ordinal()]++;
                } else {
                    // With regular false, each card is counted under every suit except its own.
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

    private void countParitySuits() {
        for (CardActor actor : cards) {
            if (actor.isRegularCard()) {
                // Packs suit and rank parity as suit * 2 + parity; suit 3 with an odd rank ordinal
                // lands in slot 7 of the 8.
                paritySuitCounts[actor.getValue().ordinal()*2+actor.getKind().ordinal() % 2]++;
            }
        }
    }

    private int pickRank(ArrayList<Integer> exclude) {
        int i = 0;
        int best = -1;
        for (i = 0; i < 12; ++i) {
            // The strict > lets the lowest index win a tie. Excluded indices are never chosen, and
            // -1 comes back only when every index is excluded.
            if (best == -1 || rankCounts[i] > rankCounts[best]) {
                if (!exclude.contains(i)) best = i;
            }
        }
        return best;
    }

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
     * Returns a single run of exactly k cards, k being the capacity of the board's first slot, or
     * null when no window qualifies.
     */
    private ArrayList<ArrayList<CardActor>> findRunMelds() {
        CardZone l = board;
        int i;
        int j;
        int n = 0;
        int k = l.getSlot(0).getCapacity();
        int lo, hi;
        int w = countWilds();
        int low = -1;
        // Slides a window of k consecutive ranks over the 12 regular ranks; with k = 4 that gives
        // 9 windows, lo running from 0 to 8.
        for (i = 1; i <= (12 - k + 1); ++i) {
            // Scan for runs
            fillRanks(rankCounts, 0);
            lo = i - 1;
            hi = lo + k - 1;
            int len = 0;
            for (CardActor card : cards) {
                j = card.getKind().ordinal();
                if (j >= lo && j <= hi) {
                    if (rankCounts[j] == 0) {
                        rankCounts[j] = 1;
                        ++len;
                    }
                }
            }
            // A window needs at least one real card, and the wilds must cover its missing ranks.
            // For k = 4, ranks 2, 3, 5, 5 give len 3 and need one wild. The strict > keeps the
            // lowest window among equally full ones.
            if (len > 0 && (len + w >= k)) {
                if (low == -1 || len > n) {
                    low = lo;
                    n = len;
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
            if (j >= low && j <= high) {
                // From here k holds a card's offset inside the chosen window, not the meld size,
                // so the gap fill below walks run.size() instead. Only the first card of each rank
                // is placed; extra copies stay in the hand.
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
                // A window is only chosen when its distinct ranks plus all wilds reach k, so there
                // are never more gaps than wilds here.
                run.set(i, wilds.get(k));
                ++k;
            }
        }
        return result;
    }

    /**
     * Returns k cards of one rank, topped up with wilds, or null when no rank qualifies.
     */
    private ArrayList<ArrayList<CardActor>> findRankMelds() {
        CardZone l = board;
        int i, j, m0;
        int k = l.getSlot(0).getCapacity();
        int w = countWilds();
        fillRanks(rankCounts, 0);
        countRanks(rankCounts);
        int best = -1;
        for (i = 0; i < 12; ++i) {
            if (rankCounts[i] == 0) continue;
            // A rank qualifies when its cards plus all wilds reach k; the rank with the most cards
            // wins, the lowest ordinal on a tie.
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
        // m0 is the number of wilds still needed. When the hand holds k or more of the rank it is
        // zero or negative and no wild is used. Example: k = 3 with two cards of the rank and one
        // wild gives m0 = 1.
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
            // Stops once all k slots are filled, so further matching cards never index past the
            // meld.
            if (j == k) break;
        }
        return result;
    }

    /**
     * Returns k cards of one suit, topped up with wilds, or null when no suit qualifies.
     */
    private ArrayList<ArrayList<CardActor>> findSuitMelds() {
        CardZone l = board;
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

        m0 = k - suitCounts[best];
        j = 0;
        for (CardActor cardActor : cards) {
            card = cardActor;
            // Only regular cards are matched by suit, the same set countSuits counted, so m0 is
            // the right number of wilds.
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
     * Returns a single run of k cards of one suit, gaps filled with wilds, or null when no suit
     * and window qualify.
     */
    private ArrayList<ArrayList<CardActor>> findSuitRunMelds() {
        CardZone l = board;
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
                    // Same window scan as findRunMelds, limited to suit j. A later suit replaces
                    // the choice only with strictly more distinct ranks, so ties keep the lower
                    // suit and the lower window.
                    if (ord >= lo && ord <= hi && card.getValue().ordinal() == j) {
                        if (rankCounts[ord] == 0) {
                            rankCounts[ord] = 1;
                            ++len;
                        }
                    }
                }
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
            // As in findRunMelds, k is reused as the slot offset from here on.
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
     * Parity is the kind ordinal % 2. Returns k cards sharing a parity, topped up with wilds, or
     * null.
     */
    private ArrayList<ArrayList<CardActor>> findParityMelds() {
        CardZone l = board;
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
     * Returns k cards sharing both suit and rank parity, topped up with wilds, or null.
     */
    private ArrayList<ArrayList<CardActor>> findParitySuitMelds() {
        CardZone l = board;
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
}
