/*
 * Represents one player's phase area as a scene2d actor holding four card slots, chosen and laid
 * out for the current phase and game variant. create picks the concrete subclass from a phase
 * number and variant. initialize then loads textures and a font from the session host and lets the
 * owning HandArranger place the board through onBoardChanged. It derives the frame, label and slot
 * geometry from that placement. Touch queries and slot refreshes go to the slots in order one to
 * four, but only on the owner's turn or when this board is active while the current player is
 * dealing. The draw methods render the board, frame, slots and position label.
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Board extends Actor {
    /**
     * position is the stage number given at construction and becomes the label text. actionCount
     * is reset by activate and moved up or down by placeCard and removeCard only while the current
     * player isHidden() and this board is not active.
     */
    protected int position, actionCount;
    protected HandArranger owner;
    /**
     * Within this class only activate sets active. It alone gates findSlotContaining, and it
     * widens the gate in findSlotAt and refreshSlots.
     */
    protected boolean active;
    protected MatchSession game;
    /**
     * All four slots must be non-null before initialize, since layoutCards calls methods on each.
     * placeCard numbers them 1 to 4, but getSlot numbers them 0 to 3.
     */
    protected CardPile cardSlot1, cardSlot2, cardSlot3, cardSlot4;
    protected Position labelPosition;
    protected GlyphLayout label;
    /**
     * slotRect comes from owner.getButtonBounds() and frames both the count texture and the
     * centred label in drawLabel.
     */
    protected Bounds slotRect;
    protected TextureRegion countTexture;
    /**
     * currentTexture switches between selectedTexture and idleTexture through setHighlighted;
     * drawBackground ignores it and always uses idleTexture.
     */
    private TextureRegion selectedTexture, currentTexture, idleTexture, frameTexture;
    private BitmapFont font;
    private Bounds frameRect;

    /**
     * Only stores references; textures, frame and label stay null until initialize runs.
     */
    public Board(MatchSession owner, HandArranger area, int boardPosition) {
        game = owner;
        this.owner = area;
        position = boardPosition;
    }

    /**
     * Order matters here. The label must exist before initSlotLayout reads its width and height.
     * onBoardChanged must run before initFrame and layoutCards, which read i(), j(), k() and l().
     * initFrame must run before layoutCards, which reads frameRect.
     */
    public void initialize() {
        selectedTexture = game.getHost().getTextures().getButton3();
        idleTexture = game.getHost().getTextures().getButton2();
        currentTexture = idleTexture;
        countTexture = game.getHost().getTextures().getStar();
        font = game.getHost().getFonts().getMediumFont();
        label = new GlyphLayout();
        label.setText(font, Integer.toString(getPosition()));
        owner.onBoardChanged(this);
        initFrame();
        initSlotLayout();
        layoutCards();
    }

    public int getPosition() {
        return position;
    }

    /**
     * While the session is paused only cardSlot1 can come back, and only when x lies strictly
     * between i() and i() + k() and y strictly between j() and j() + l(). Points on an edge miss.
     */
    public CardPile findSlotAt(float x, float y, CardActor card) {
        float left, top;
        if (game.isPaused()) {
            left = i();
            top = left + k();
            float bottom = j();
            float right = bottom + l();
            if (x > left && x < top && y > bottom && y < right) {
                return cardSlot1;
            } else {
                return null;
            }
        }
        // Slots open on the owner's turn, or to any current player that isDealing() once this
        // board is active. Otherwise null is returned. The first slot whose acceptsTouch agrees
        // wins.
        if ((game.getCurrentPlayer() == owner) || (active && game.getCurrentPlayer().isDealing())) {
            if (cardSlot1.acceptsTouch(x, y, card)) {
                return cardSlot1;
            }
            if (cardSlot2.acceptsTouch(x, y, card)) {
                return cardSlot2;
            }
            if (cardSlot3.acceptsTouch(x, y, card)) {
                return cardSlot3;
            }
            if (cardSlot4.acceptsTouch(x, y, card)) {
                return cardSlot4;
            }
        }
        return null;
    }

    /**
     * Uses the same owner-or-active-while-dealing gate as findSlotAt; outside it no slot is
     * notified.
     */
    public void refreshSlots(CardActor card) {
        if ((game.getCurrentPlayer() == owner) || (active && game.getCurrentPlayer().isDealing())) {
            cardSlot1.onCardAdded(card);
            cardSlot2.onCardAdded(card);
            cardSlot3.onCardAdded(card);
            cardSlot4.onCardAdded(card);
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Besides setting active, this zeroes the count and clears each slot's selection, so later
     * placeCard and removeCard calls stop changing actionCount.
     */
    public void activate() {
        active = true;
        actionCount = 0;
        cardSlot1.clearSelected();
        cardSlot2.clearSelected();
        cardSlot3.clearSelected();
        cardSlot4.clearSelected();
    }

    /**
     * Joins the four serializations with '~' and no trailing separator, so slots serializing to a,
     * b, c and d give a~b~c~d.
     */
    public String describeSlots() {
        StringBuilder sb = new StringBuilder();
        sb.append(cardSlot1.serialize()).append("~");
        sb.append(cardSlot2.serialize()).append("~");
        sb.append(cardSlot3.serialize()).append("~");
        sb.append(cardSlot4.serialize());
        return sb.toString();
    }

    /**
     * True as soon as any slot's isSelected matches the card; later slots are not checked after a
     * match.
     */
    public boolean containsCard(CardActor draggedCard) {
        return cardSlot1.isSelected(draggedCard) || cardSlot2.isSelected(draggedCard)
            || cardSlot3.isSelected(draggedCard) || cardSlot4.isSelected(draggedCard);
    }

    public boolean isFull() {
        return cardSlot1.isFull() && cardSlot2.isFull() && cardSlot3.isFull() && cardSlot4.isFull();
    }

    /**
     * slot is one-based here: 1, 2 and 3 pick those slots, and any other value, 0 included, goes
     * to cardSlot4. The card is always sent to the PHASE action afterward.
     */
    public void placeCard(CardActor toAdd, int slot, boolean oneRound) {
        if (game.getCurrentPlayer().isHidden() && !active) {
            actionCount++;
        }
        if (slot == 1) {
            cardSlot1.addCard(toAdd, oneRound);
        } else if (slot == 2) {
            cardSlot2.addCard(toAdd, oneRound);
        } else if (slot == 3) {
            cardSlot3.addCard(toAdd, oneRound);
        } else {
            cardSlot4.addCard(toAdd, oneRound);
        }
        toAdd.moveTo(GameConstants.TurnAction.PHASE, true);
    }

    /**
     * Mirrors placeCard's counting rule. Removal goes through toRemove.getSlot() rather than this
     * board's slot fields, so no check is made that the card sits on this board.
     */
    public void removeCard(CardActor toRemove) {
        if (game.getCurrentPlayer().isHidden() && !active) {
            actionCount--;
        }
        toRemove.getSlot().removeCard(toRemove);
    }

    public int getActionCount() {
        return actionCount;
    }

    /**
     * Builds a strip c()/100 high and 80% of k() wide, centred in the board. For k() = 200 the
     * width is 160 and centering is 20, so x = i() + 20; y centres the strip within l() the same
     * way.
     */
    private void initFrame() {
        float height = com.badlogic.gdx.g.b.c() / 100f, centering;
        float width = k() * .8f;
        centering = (k() - width) / 2f;
        float x = i() + centering;
        float y = j() + ((l() - height) / 2f);
        frameTexture = game.getHost().getTextures().getButton4();
        frameRect = new Bounds(x, y, 0, 0, width, height, 1, 1, 0);
    }

    private void initSlotLayout() {
        slotRect = owner.getButtonBounds();
        // Starts from slotRect's midpoint, subtracting half of label.width on x and adding half of
        // label.height on y. slotRect is fetched fresh from the owner on each call.
        float x = slotRect.x + (slotRect.width / 2f) - (label.width / 2f);
        float y = slotRect.y + (slotRect.height / 2f) + (label.height / 2f);
        // Example: slotRect.x = 100, slotRect.width = 50 and label.width = 10 give x = 100 + 25 -
        // 5 = 120.
        labelPosition = new Position(x, y);
    }

    /**
     * Splits the slots into two pairs around the frame strip. Slots 1 and 3 take their values from
     * the span between j() and frameRect.y. Slots 2 and 4 take theirs from the span between
     * frameRect.y + frameRect.height and j() + l(). Each span is trimmed by multiples of c()/50.
     */
    private void layoutCards() {
        cardSlot1.c(j() + (com.badlogic.gdx.g.b.c() / 25f));
        cardSlot3.c(j() + (com.badlogic.gdx.g.b.c() / 25f));
        cardSlot1.e(frameRect.y - j() - ((com.badlogic.gdx.g.b.c() * 3) / 50f));
        cardSlot3.e(frameRect.y - j() - ((com.badlogic.gdx.g.b.c() * 3) / 50f));
        cardSlot1.b(i() + (com.badlogic.gdx.g.b.b() / 50f));
        // When the pair's second slot isStock(), the first slot's d() gets nearly all of k(), and
        // the stock slot starts at the first slot's i() + k() with d(0). Otherwise k() is halved
        // between the two. For k() = 400 and b()/25 = 16, the first case passes 384. The second
        // passes 184 to each and starts cardSlot3 at i() + 208.
        if (cardSlot3.isStock()) {
            cardSlot1.d(k() - (com.badlogic.gdx.g.b.b() / 25f));
            cardSlot3.b(cardSlot1.i() + cardSlot1.k());
            cardSlot3.d(0);
        } else {
            cardSlot1.d((k() / 2f) - (com.badlogic.gdx.g.b.b() / 25f));
            cardSlot3.b(i() + (k() / 2f) + (com.badlogic.gdx.g.b.b() / 50f));
            cardSlot3.d((k() / 2f) - (com.badlogic.gdx.g.b.b() / 25f));
        }
        // buildLabels runs only after both slots of the pair have had all four setters called.
        cardSlot1.buildLabels();
        cardSlot3.buildLabels();

        // Same scheme as slots 1 and 3, measured from frameRect.y + frameRect.height to j() + l(),
        // with cardSlot4's isStock() choosing the split.
        cardSlot2.c(frameRect.y + frameRect.height + (com.badlogic.gdx.g.b.c() / 50f));
        cardSlot4.c(frameRect.y + frameRect.height + (com.badlogic.gdx.g.b.c() / 50f));
        cardSlot2.e(j() + l() - frameRect.y - frameRect.height - ((com.badlogic.gdx.g.b.c() * 3) / 50f));
        cardSlot4.e(j() + l() - frameRect.y - frameRect.height - ((com.badlogic.gdx.g.b.c() * 3) / 50f));
        cardSlot2.b(i() + (com.badlogic.gdx.g.b.b() / 50f));
        if (cardSlot4.isStock()) {
            cardSlot2.d(k() - (com.badlogic.gdx.g.b.b() / 25f));
            cardSlot4.b(cardSlot2.i() + cardSlot2.k());
            cardSlot4.d(0);
        } else {
            cardSlot2.d((k() / 2f) - (com.badlogic.gdx.g.b.b() / 25f));
            cardSlot4.b(i() + (k() / 2f) + (com.badlogic.gdx.g.b.b() / 50f));
            cardSlot4.d((k() / 2f) - (com.badlogic.gdx.g.b.b() / 25f));
        }
        cardSlot2.buildLabels();
        cardSlot4.buildLabels();
    }

    /**
     * Takes a phase number 1 to 10 and game.getVariant() 0 to 4. Any other value in either switch
     * leaves b null, and null is returned. Outside multiplayer the phase number is
     * getPlayerScore(stage) instead of stage. Every constructor still receives stage as the
     * board's position.
     */
    public static Board create(int stage, MatchSession game, HandArranger owner) {
        Board b = null;
        int temp = stage;
        if (!game.isMultiplayer()) {
            temp = game.getHost().getGame().getPlayerScore(stage);
        }
        // The phase picks the group, the game variant picks the board class within it
        switch (temp) {
            case 1:
                switch (game.getVariant()) {
                    case 0:
                        b = new TwoSetsOfThreePhase(game, owner, stage);
                        break;
                    case 1:
                        b = new RunOfFivePhase(game, owner, stage);
                        break;
                    case 2:
                        b = new PhaseSlotFive(game, owner, stage);
                        break;
                    case 3:
                        b = new TwoSetsOfThreeSetOfTwoPhase(game, owner, stage);
                        break;
                    case 4:
                        b = new PhaseSlotSixteen(game, owner, stage);
                        break;
                }
                break;
            case 2:
                switch (game.getVariant()) {
                    case 0:
                        b = new SetOfThreeSequenceOfFourPhase(game, owner, stage);
                        break;
                    case 1:
                        b = new SetOfFourValuesOfThreePhase(game, owner, stage);
                        break;
                    case 2:
                        b = new PhaseSlotSix(game, owner, stage);
                        break;
                    case 3:
                        b = new FourSetsOfTwoPhase(game, owner, stage);
                        break;
                    case 4:
                        b = new PhaseSlotSeventeen(game, owner, stage);
                        break;
                }
                break;
            case 3:
                switch (game.getVariant()) {
                    case 0:
                        b = new PhaseSlotThree(game, owner, stage);
                        break;
                    case 1:
                        b = new SequenceOfFourValuesOfFourPhase(game, owner, stage);
                        break;
                    case 2:
                        b = new PhaseSlotSeven(game, owner, stage);
                        break;
                    case 3:
                        b = new AlternateTwoSequencesOfFourPhase(game, owner, stage);
                        break;
                    case 4:
                        b = new PhaseSlotEighteen(game, owner, stage);
                        break;
                }
                break;
            case 4:
                switch (game.getVariant()) {
                    case 0:
                        b = new PhaseSlotFourteen(game, owner, stage);
                        break;
                    case 1:
                        b = new SequenceOfSevenPhase(game, owner, stage);
                        break;
                    case 2:
                        b = new PhaseSlotEight(game, owner, stage);
                        break;
                    case 3:
                        b = new ThreeSetsOfThreePhase(game, owner, stage);
                        break;
                    case 4:
                        b = new PhaseSlotNineteen(game, owner, stage);
                        break;
                }
                break;
            case 5:
                switch (game.getVariant()) {
                    case 0:
                        b = new PhaseSlotTwentyFive(game, owner, stage);
                        break;
                    case 1:
                        b = new TwoSequencesOfFourPhase(game, owner, stage);
                        break;
                    case 2:
                        b = new PhaseSlotNine(game, owner, stage);
                        break;
                    case 3:
                        b = new SetOfThreeThreeSetsOfTwoPhase(game, owner, stage);
                        break;
                    case 4:
                        b = new PhaseSlotTwenty(game, owner, stage);
                        break;
                }
                break;
            case 6:
                switch (game.getVariant()) {
                    case 0:
                        b = new PhaseSlotTwentySeven(game, owner, stage);
                        break;
                    case 1:
                        b = new SetOfTwoSequenceOfSixPhase(game, owner, stage);
                        break;
                    case 2:
                        b = new PhaseSlotTen(game, owner, stage);
                        break;
                    case 3:
                        b = new AlternateSetOfThreeSequenceOfSixPhase(game, owner, stage);
                        break;
                    case 4:
                        b = new PhaseSlotTwentyOne(game, owner, stage);
                        break;
                }
                break;
            case 7:
                switch (game.getVariant()) {
                    case 0:
                        b = new PhaseSlotTwentyEight(game, owner, stage);
                        break;
                    case 1:
                        b = new SetOfThreeSequenceOfSixPhase(game, owner, stage);
                        break;
                    case 2:
                        b = new PhaseSlotEleven(game, owner, stage);
                        break;
                    case 3:
                        b = new SetOfFiveSequenceOfFourPhase(game, owner, stage);
                        break;
                    case 4:
                        b = new PhaseSlotTwentyTwo(game, owner, stage);
                        break;
                }
                break;
            case 8:
                switch (game.getVariant()) {
                    case 0:
                        b = new PhaseSlotTwentyNine(game, owner, stage);
                        break;
                    case 1:
                        b = new PhaseSlotOne(game, owner, stage);
                        break;
                    case 2:
                        b = new PhaseSlotTwelve(game, owner, stage);
                        break;
                    case 3:
                        b = new ValuesOfEightPhase(game, owner, stage);
                        break;
                    case 4:
                        b = new PhaseSlotTwentyThree(game, owner, stage);
                        break;
                }
                break;
            case 9:
                switch (game.getVariant()) {
                    case 0:
                        b = new PhaseSlotThirty(game, owner, stage);
                        break;
                    case 1:
                        b = new PhaseSlotTwo(game, owner, stage);
                        break;
                    case 2:
                        b = new PhaseSlotThirteen(game, owner, stage);
                        break;
                    case 3:
                        b = new TwoSetsOfThreeSequenceOfThreePhase(game, owner, stage);
                        break;
                    case 4:
                        b = new PhaseSlotTwentyFour(game, owner, stage);
                        break;
                }
                break;
            case 10:
                switch (game.getVariant()) {
                    case 0:
                        b = new SetOfFiveSetOfThreePhase(game, owner, stage);
                        break;
                    case 1:
                        b = new PhaseSlotFour(game, owner, stage);
                        break;
                    case 2:
                        b = new PhaseSlotFifteen(game, owner, stage);
                        break;
                    case 3:
                        b = new ValuesOfNinePhase(game, owner, stage);
                        break;
                    case 4:
                        b = new PhaseSlotTwentySix(game, owner, stage);
                        break;
                }
                break;
        }
        return b;
    }

    public void setHighlighted(boolean show) {
        if (show) {
            currentTexture = selectedTexture;
        } else {
            currentTexture = idleTexture;
        }
    }

    /**
     * Forwards show to each slot's setHighlighted; the board's own texture is left to the board's
     * setHighlighted.
     */
    public void setFaceUp(boolean show) {
        cardSlot1.setHighlighted(show);
        cardSlot2.setHighlighted(show);
        cardSlot3.setHighlighted(show);
        cardSlot4.setHighlighted(show);
    }

    /**
     * Passes show as both arguments of arrangeCards on every slot.
     */
    public void setSelectable(boolean show) {
        cardSlot1.arrangeCards(show, show);
        cardSlot2.arrangeCards(show, show);
        cardSlot3.arrangeCards(show, show);
        cardSlot4.arrangeCards(show, show);
    }

    /**
     * Returns null unless this board is active. Otherwise it returns the first slot, in order one
     * to four, for which findAcceptingPile finds a pile. The slot itself comes back, not the pile
     * that findAcceptingPile gave.
     */
    public CardPile findSlotContaining(CardActor draggedCard) {
        if (!active) {
            return null;
        }
        if (cardSlot1.findAcceptingPile(draggedCard) != null) {
            return cardSlot1;
        }
        if (cardSlot2.findAcceptingPile(draggedCard) != null) {
            return cardSlot2;
        }
        if (cardSlot3.findAcceptingPile(draggedCard) != null) {
            return cardSlot3;
        }
        if (cardSlot4.findAcceptingPile(draggedCard) != null) {
            return cardSlot4;
        }
        return null;
    }

    // The first slot always counts; the others only when they are not stock slots
    public int countVisibleSlots() {
        // For example, if only cardSlot4 is a stock slot the count is 3.
        int count = 1;
        if (!cardSlot2.isStock()) {
            count++;
        }
        if (!cardSlot3.isStock()) {
            count++;
        }
        if (!cardSlot4.isStock()) {
            count++;
        }
        return count;
    }

    /**
     * Zero-based, unlike placeCard: 0, 1 and 2 give slots one to three, and every other number,
     * negatives included, gives cardSlot4.
     */
    public CardPile getSlot(int number) {
        if (number == 0) {
            return cardSlot1;
        } else if (number == 1) {
            return cardSlot2;
        } else if (number == 2) {
            return cardSlot3;
        }
        return cardSlot4;
    }

    /**
     * Paints the board with currentTexture, then the frame strip, then slots one to four, so each
     * later item draws over the earlier ones. frameRect is set only by initialize, which must run
     * first.
     */
    public void drawContents(Batch batch, float parentAlpha) {
        batch.draw(currentTexture, i(), j(), 0f, 0f, k(), l(), 1f, 1f, 0f);
        batch.draw(frameTexture, frameRect.x, frameRect.y, frameRect.originX, frameRect.originY, frameRect.width,
            frameRect.height, frameRect.scaleX, frameRect.scaleY, frameRect.rotation);
        cardSlot1.draw(batch, parentAlpha);
        cardSlot2.draw(batch, parentAlpha);
        cardSlot3.draw(batch, parentAlpha);
        cardSlot4.draw(batch, parentAlpha);
    }

    /**
     * Draws countTexture inside slotRect, then the position text over it at labelPosition; both
     * are set only by initialize.
     */
    public void drawLabel(Batch batch) {
        batch.draw(countTexture, slotRect.x, slotRect.y, slotRect.originX, slotRect.originY, slotRect.width,
            slotRect.height, slotRect.scaleX, slotRect.scaleY, slotRect.rotation);
        font.draw(batch, label, labelPosition.x, labelPosition.y);
    }

    /**
     * Draws only idleTexture over the board's i(), j(), k(), l() area, whatever setHighlighted
     * chose.
     */
    public void drawBackground(Batch batch) {
        batch.draw(idleTexture, i(), j(), 0f, 0f, k(), l(), 1f, 1f, 0f);
    }
}
