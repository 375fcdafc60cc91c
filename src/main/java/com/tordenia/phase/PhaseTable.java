package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

/**
 * Screen that lets players pick between various rule options.
 */
public class PhaseTable extends Actor {

    //Game
    private MatchSession game;
    //Resources
    private TextureRegion tableTexture;
    private TextureRegion tokenTexture;
    private TextureRegion markerTexture;
    private TextureRegion chipTexture;
    private TextureRegion cardTexture;

    //Components
    private Label titleLabel;
    private Bounds firstSlot;
    private Bounds secondSlot;
    private Bounds thirdSlot;
    private Bounds fourthSlot;
    private Bounds fifthSlot;
    private Bounds sixthSlot;
    private DeckLabel deckLabel;
    private OptionButton buttonOne;
    private OptionButton buttonTwo;
    private OptionButton buttonThree;
    private OptionButton buttonFour;
    private OptionButton buttonFive;
    private OptionButton buttonSix;
    private OptionButton buttonSeven;

    /**
     * Creates the options screen.
     *
     * @param game the game.
     */
    public PhaseTable(MatchSession game) {
        super();

        // Assigned first, because every later step reaches textures, strings, styles and the stage
        // through it.
        this.game = game;

        //Load the textures.
        tableTexture = this.game.getHost().getTextures().getWindow();
        tokenTexture = this.game.getHost().getTextures().getSpeed();
        markerTexture = this.game.getHost().getTextures().getSpeaker();
        chipTexture = this.game.getHost().getTextures().getMusic();
        cardTexture = this.game.getHost().getTextures().getRectangleAlt();

        //Set size and position.
        e(com.badlogic.gdx.g.b.c() / 8f);
        d(com.badlogic.gdx.g.b.b());
        // This reads l(), so it has to follow the two calls above.
        a(0f, com.badlogic.gdx.g.b.c() - l());

        //Create a title label.
        titleLabel = new Label(this.game.getHost().getMessages().getSettingText(),
                this.game.getHost().getFonts().getLargeLabelStyle());
        // Centred on half of b() using the label's own k(); y is 0.9 of c(), e.g. 540 when c() is
        // 600.
        titleLabel.a(com.badlogic.gdx.g.b.b() / 2f - titleLabel.k() / 2, com.badlogic.gdx.g.b.c() * .9f);

        //Determine the size and position of the cards.
        float index_bounds_width = com.badlogic.gdx.g.b.b() * 1.5f / 2;
        float index_bounds_height = com.badlogic.gdx.g.b.c() / 6f;
        float index_bounds_x = com.badlogic.gdx.g.b.b() / 8f;
        // With b() at 800 and c() at 600: width 600, height 100, x 100, and y sits 130 below the
        // value of c() minus l().
        float index_bounds_y = com.badlogic.gdx.g.b.c() - l() - index_bounds_height - com.badlogic.gdx.g.b.c() / 20f;
        //The tokens and the buttons are placed relative to the top row.
        float top_row_y = index_bounds_y;
        //Create a top card representation.
        firstSlot = new Bounds(index_bounds_x, index_bounds_y, 0f, 0f, index_bounds_width, index_bounds_height, 1f, 1f, 0f);
        //Down by one card and a spacer.
        index_bounds_y -= index_bounds_height + com.badlogic.gdx.g.b.c() / 20f;
        //Second card.
        secondSlot = new Bounds(index_bounds_x, index_bounds_y, 0f, 0f, index_bounds_width, index_bounds_height, 1f, 1f, 0f);
        // Each row step is one card height plus a c()/20 spacer, 130 when c() is 600. The token
        // and button rows use the same step.
        index_bounds_y -= index_bounds_height + com.badlogic.gdx.g.b.c() / 20f;
        //3rd card.
        thirdSlot = new Bounds(index_bounds_x, index_bounds_y, 0f, 0f, index_bounds_width, index_bounds_height, 1f, 1f, 0f);

        //Determine the size and position of the token representations.
        float index_bounds_width_token = com.badlogic.gdx.g.b.c() / 8f;
        // Tokens are square, c()/8 on both sides. (c()/6 - c()/8)/2 centres them on a card row:
        // 12.5 when c() is 600.
        float index_bounds_height_token = com.badlogic.gdx.g.b.c() / 8f;
        //The first token sits only slightly right of the cards' left edge.
        float index_bounds_x_token = index_bounds_x + com.badlogic.gdx.g.b.b() / 50f;
        //over by a card and a spacer
        index_bounds_x += com.badlogic.gdx.g.b.b() / 10f;
        //Center the token vertically on the top card.
        index_bounds_y = top_row_y + (com.badlogic.gdx.g.b.c() / 6f - com.badlogic.gdx.g.b.c() / 8f) / 2;
        //Make a token.
        fourthSlot = new Bounds(index_bounds_x_token, index_bounds_y, 0f, 0f, index_bounds_width_token, index_bounds_height_token, 1f, 1f, 0f);
        //2nd
        index_bounds_y -= com.badlogic.gdx.g.b.c() / 6f + com.badlogic.gdx.g.b.c() / 20f;
        // The second and third tokens take the x shifted by b()/10, not the first token's x.
        fifthSlot = new Bounds(index_bounds_x, index_bounds_y, 0f, 0f, index_bounds_width_token, index_bounds_height_token, 1f, 1f, 0f);
        //3rd
        index_bounds_y -= com.badlogic.gdx.g.b.c() / 6f + com.badlogic.gdx.g.b.c() / 20f;
        sixthSlot = new Bounds(index_bounds_x, index_bounds_y, 0f, 0f, index_bounds_width_token, index_bounds_height_token, 1f, 1f, 0f);

        //Determine the size and position of the buttons.
        //Find locations.
        float button_x_left = index_bounds_x + (com.badlogic.gdx.g.b.b() / 30f + index_bounds_width_token);
        // There are two column chains: the top row starts from button_x_right, the on/off rows
        // from button_x_left. Each next column is b()/5 + b()/50 further on, 176 when b() is 800.
        // b()/5 equals the value OptionButton passes to d().
        float button_x_right = index_bounds_x_token + (com.badlogic.gdx.g.b.b() / 100f + index_bounds_width_token);
        float button_x_far_right = button_x_left + com.badlogic.gdx.g.b.b() / 5f + com.badlogic.gdx.g.b.b() / 50f;
        float button_x_far_far_right = button_x_right + com.badlogic.gdx.g.b.b() / 5f + com.badlogic.gdx.g.b.b() / 50f;
        float button_x_fartest_right = button_x_far_far_right + com.badlogic.gdx.g.b.b() / 5f + com.badlogic.gdx.g.b.b() / 50f;
        // c()/10 equals the value OptionButton passes to e(), so this centres buttons on a card
        // row: c()/30, 20 when c() is 600.
        float button_y = top_row_y + (com.badlogic.gdx.g.b.c() / 6f - com.badlogic.gdx.g.b.c() / 10f) / 2;

        //Determine the size and position of the main deck.
        deckLabel = new DeckLabel(this.game.getHost().getTextures().getOk());
        //Place the buttons.
        //Top row buttons.
        buttonOne = new OptionButton(this.game.getSpeed() == 0, 1, this.game.getHost().getMessages().getSlowText(), button_x_right, button_y);
        // Ids and stored choices differ in this row: id 1 is choice 0, id 7 is choice 1, id 2 is
        // choice 2. selectPhase keeps the same mapping.
        buttonSeven = new OptionButton(this.game.getSpeed() == 1, 7, this.game.getHost().getMessages().getMediumText(), button_x_far_far_right, button_y);
        buttonTwo = new OptionButton(this.game.getSpeed() == 2, 2, this.game.getHost().getMessages().getFastText(), button_x_fartest_right, button_y);
        //Second from top buttons.
        button_y -= com.badlogic.gdx.g.b.c() / 6f + com.badlogic.gdx.g.b.c() / 20f;
        // Each on/off pair takes opposite flags, so exactly one of the two starts selected.
        buttonThree = new OptionButton(this.game.isSoundEnabled(), 3, this.game.getHost().getMessages().getOnText(), button_x_left, button_y);
        buttonFour = new OptionButton(!this.game.isSoundEnabled(), 4, this.game.getHost().getMessages().getOffText(), button_x_far_right, button_y);
        //Second from bottom buttons.
        button_y -= com.badlogic.gdx.g.b.c() / 6f + com.badlogic.gdx.g.b.c() / 20f;
        buttonFive = new OptionButton(this.game.isMusicEnabled(), 5, this.game.getHost().getMessages().getOnText(), button_x_left, button_y);
        buttonSix = new OptionButton(!this.game.isMusicEnabled(), 6, this.game.getHost().getMessages().getOffText(), button_x_far_right, button_y);

        //Don't show this yet.
        a(false);
        //Add it to the scaled stage.
        this.game.getHost().getStage().b(this);
        // The title is handed to the stage on its own, so v() and a(boolean) below forward to it
        // by hand.
        this.game.getHost().getStage().b(titleLabel);
    }

    @Override
    public void v() {
        // Components are handed to the stage separately, not to this actor, so each one is
        // forwarded here. A new component needs a line here, in a(boolean) and, if it is drawn, in
        // the two-argument a().
        super.v();
        //Pass on to the close button.
        deckLabel.v();
        //Pass on to the buttons.
        buttonOne.v();
        buttonSeven.v();
        buttonTwo.v();
        buttonThree.v();
        buttonFour.v();
        buttonFive.v();
        buttonSix.v();
        //Pass on to the title.
        titleLabel.v();
    }

    @Override
    public void a(boolean visible) {
        // Keeps every button, the deck label and the title in step with this table, as in v().
        super.a(visible);
        //Set card
        deckLabel.a(visible);
        //Set buttons
        buttonOne.a(visible);
        buttonSeven.a(visible);
        buttonTwo.a(visible);
        buttonThree.a(visible);
        buttonFour.a(visible);
        buttonFive.a(visible);
        buttonSix.a(visible);
        //Set title
        titleLabel.a(visible);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The background is drawn here, before the table and the slots, so it sits beneath them.
        super.draw(batch, parentAlpha);
        //Draw the background first.
        game.getBackgroundActor().draw(batch, parentAlpha);
        //Draw the table.
        batch.draw(tableTexture, i(), j(), p(), q(), k(), l(),
                r(), s(), t());
        // The three card slots share cardTexture; the three token slots each have their own
        // texture.
        batch.draw(cardTexture, firstSlot.x, firstSlot.y, firstSlot.width, firstSlot.height);
        batch.draw(cardTexture, secondSlot.x, secondSlot.y, secondSlot.width, secondSlot.height);
        batch.draw(cardTexture, thirdSlot.x, thirdSlot.y, thirdSlot.width, thirdSlot.height);
        batch.draw(tokenTexture, fourthSlot.x, fourthSlot.y, fourthSlot.width, fourthSlot.height);
        batch.draw(markerTexture, fifthSlot.x, fifthSlot.y, fifthSlot.width, fifthSlot.height);
        batch.draw(chipTexture, sixthSlot.x, sixthSlot.y, sixthSlot.width, sixthSlot.height);
    }


    /**
     * Shows this screen.
     */
    public void show() {
        v();
        a(true);
    }

    /**
     * Selects an option and deselects the options it excludes.
     *
     * @param buttonId the id of the selected option.
     */
    public void selectPhase(int buttonId) {
        // Ids 1, 7 and 2 form one exclusive group; 3/4 and 5/6 are pairs. The clicked button has
        // already set itself selected, so each case only clears the others. Any other id changes
        // nothing. Preferences are written before the game state.
        switch (buttonId) {
            case 1:
                //Deselect the other choices of this row.
                buttonTwo.setSelected(false);
                buttonSeven.setSelected(false);
                game.getHost().getGame().setPlayerCount(0);
                //Update the game state.
                game.setFirstRowChoice(0);
                break;
            case 2:
                buttonOne.setSelected(false);
                buttonSeven.setSelected(false);
                game.getHost().getGame().setPlayerCount(2);
                //Update the game state.
                game.setFirstRowChoice(2);
                break;
            case 3:
                //Deselect the opposite option.
                buttonFour.setSelected(false);
                //Update the game state.
                game.getHost().getGame().setPaused(true);
                game.setSecondRowEnabled(true);
                break;
            case 4:
                buttonThree.setSelected(false);
                //Update the game state.
                game.getHost().getGame().setPaused(false);
                game.setSecondRowEnabled(false);
                break;
            case 5:
                //Deselect the opposite option.
                buttonSix.setSelected(false);
                //Update the game state.
                game.getHost().getGame().setSoundEnabled(true);
                game.setThirdRowEnabled(true);
                break;
            case 6:
                buttonFive.setSelected(false);
                //Update the game state.
                game.getHost().getGame().setSoundEnabled(false);
                game.setThirdRowEnabled(false);
                break;
            case 7:
                buttonOne.setSelected(false);
                buttonTwo.setSelected(false);
                game.getHost().getGame().setPlayerCount(1);
                //Update the game state.
                game.setFirstRowChoice(1);
                break;
        }

    }

    /**
     * Lets the inner classes reach this table; inside them `this` is the inner actor.
     */
    public PhaseTable asTable() {
        //Return the actual window.
        return this;
    }

    /**
     * Draws a selectable option.
     */
    private class OptionButton extends Actor {
        private int phaseId;
        private boolean selected;
        //Components.
        private Label captionLabel;
        private TextureRegion onTexture;
        private TextureRegion offTexture;

        /**
         * Constructor for an option button.
         *
         * @param captionToRender the caption of the option.
         */
        public OptionButton(boolean selected, int phaseId, String captionToRender, float x, float y) {
            //Scale the button.
            e(com.badlogic.gdx.g.b.c() / 10f);
            d(com.badlogic.gdx.g.b.b() / 5f);
            onTexture = game.getHost().getTextures().getCircleGreen();
            offTexture = game.getHost().getTextures().getCircleRed();
            //The id of the option.
            this.phaseId = phaseId;
            // The initial state comes from the game; setSelected and the click listener change it
            // later.
            this.selected = selected;
            //Setup the label.
            captionLabel = new Label(captionToRender, game.getHost().getFonts().getAccentLabelStyle());

            //Center the label on the button.
            captionLabel.a((k() - captionLabel.k()) / 2 + x, (l() - captionLabel.l()) / 2 + y);
            // The caption is a separate stage actor, so it is placed with x and y added in. For
            // example, k() 160 and a caption k() of 60 put it at x + 50.
            a(x, y);
            a(clickListener);
            // The caption gets the same listener, so clicking the text selects the option too.
            captionLabel.a(clickListener);

            //Don't show this yet.
            a(false);

            //Add it to the scaled stage.
            game.getHost().getStage().b(this);
            game.getHost().getStage().b(captionLabel);
        }

        /**
         * Determines if selected
         *
         * @param selected whether is pressed or not.
         */
        public void setSelected(boolean selected) {
            //Visual is set from draw.
            this.selected = selected;
        }

        @Override
        public void a(boolean visible) {
            super.a(visible);
            captionLabel.a(visible);
        }

        @Override
        public void v() {
            super.v();
            captionLabel.v();
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            //Draw the on or off show depending on whether we have been selected.
            if (selected) {
                batch.draw(onTexture, i(), j(), p(), q(), k(), l(),
                        r(), s(), t());
            } else {
                batch.draw(offTexture, i(), j(), p(), q(), k(), l(),
                        r(), s(), t());
            }
        }

        private final ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // A selected button ignores clicks, so a group never ends with none
                        // selected. selected is set here because selectPhase clears only the other
                        // buttons.
                        if (!selected) {
                            selected = true;
                            selectPhase(phaseId);
                        }
                    }
                }, 0);
            }
        };

    }

    /**
     * Bottom asset that closes this screen.
     */
    private class DeckLabel extends Actor {
        // Components
        private final Label amountLabel;
        private final TextureRegion iconTexture;

        /**
         * Closes this screen when touched.
         *
         * @param iconTexture the icon used to display this button.
         */
        public DeckLabel(TextureRegion iconTexture) {
            // The caption sits at 0.05 of c(), centred on half of b().
            amountLabel = new Label(game.getHost().getMessages().getOkText(), game.getHost().getFonts().getLargeLabelStyle());
            amountLabel.a(com.badlogic.gdx.g.b.b() / 2f - amountLabel.k() / 2, com.badlogic.gdx.g.b.c() * .05f);
            this.iconTexture = iconTexture;
            e(com.badlogic.gdx.g.b.c() / 6f);
            d(com.badlogic.gdx.g.b.c() / 4f);
            // This reads k(), so it follows the two size calls. The icon is centred the same way
            // at 0.01 of c().
            a(com.badlogic.gdx.g.b.b() / 2f - k() / 2, com.badlogic.gdx.g.b.c() * .01f);
            a(clickListener);
            // The caption shares the listener, so touching the text closes the screen too.
            amountLabel.a(clickListener);
            //Don't show this yet.
            a(false);
            //Add it to the scaled stage.
            game.getHost().getStage().b(this);
            game.getHost().getStage().b(amountLabel);
        }

        @Override
        public void a(boolean visible) {
            super.a(visible);
            amountLabel.a(visible);
        }

        @Override
        public void v() {
            super.v();
            amountLabel.v();
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            batch.draw(iconTexture, i(), j(), p(), q(), k(), l(),
                    r(), s(), t());
        }

        /**
         * Hiding goes through PhaseTable.a(boolean), which also hides this label, its caption and
         * every option button.
         */
        private final ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        //Leave modal.
                        asTable().a(false);
                    }
                }, 0);
            }
        };
    }
}
