package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Sort button that cycles the sort logic.
 */
public class SortButton extends Actor {
    //Game.
    private MatchSession game;
    //Resources.
    private GameConstants.RuleType sortMode;
    private TextureRegion currentTexture;
    private TextureRegion colorTexture;
    private TextureRegion ascendingTexture;
    private TextureRegion evenOddTexture;

    public SortButton(MatchSession game) {
        this.game = game;
        //We will cycle these eventually.
        ascendingTexture = this.game.getHost().getTextures().getSortDiamonds();
        colorTexture = this.game.getHost().getTextures().getSortClubs();
        evenOddTexture = this.game.getHost().getTextures().getSortSpades();
        //Set ascending.
        currentTexture = ascendingTexture;
        // Mode and texture always change together, so the icon shows the active mode.
        sortMode = GameConstants.RuleType.ASCENDING;
        //Place the button.
        placeButton(this);
        //Add our listener...
        a(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                //Only care about the first pointer.
                if (event.getPointer() > 0) {
                    return;
                }
                //Cycle!
                switch (sortMode) {
                    // The order is ASCENDING, COLOR, EVEN_ODD and back to ASCENDING. The hand is
                    // sorted only after the mode has changed.
                    case ASCENDING:
                        //Move to color.
                        sortMode = GameConstants.RuleType.COLOR;
                        currentTexture = colorTexture;
                        break;
                    case COLOR:
                        //Move to even/odd.
                        sortMode = GameConstants.RuleType.EVEN_ODD;
                        currentTexture = evenOddTexture;
                        break;
                    case EVEN_ODD:
                        //Switch back to ascending.
                        sortMode = GameConstants.RuleType.ASCENDING;
                        currentTexture = ascendingTexture;
                        break;
                }

                //Force sort of the hand.
                game.sortHand();

            }
        });
        //Visible even while playing the game.
        a(true);

        this.game.getHost().getStage().b(this);
    }

    /**
     * Gets the currently selected sort mode.
     *
     * @return the type of sort filter
     */
    public GameConstants.RuleType getSortMode() {
        return sortMode;
    }

    /**
     * Helper to correctly position the button.
     *
     * @param buttonToSet the button to set.
     */
    private void placeButton(Actor buttonToSet) {
        buttonToSet.e(com.badlogic.gdx.g.b.c() / 8f);
        buttonToSet.d(com.badlogic.gdx.g.b.b() / 10f);
        buttonToSet.d(0, 0);
        // x is the horizontal anchor's i() minus this button's k() and two margins, b()/100 and
        // c()/75: 8 each with b() at 800 and c() at 600. y is the vertical anchor's j() plus
        // c()/10 minus half of l(). Both read k() and l(), so they follow the size calls.
        buttonToSet.a(game.getPlayedPile().i() - com.badlogic.gdx.g.b.b() / 100f - buttonToSet.k() - (com.badlogic.gdx.g.b.c() / 75f),
                game.getPlayedPile().j() + com.badlogic.gdx.g.b.c() / 10f - buttonToSet.l() / 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        //What gets rendered depends on what mode we are in.
        batch.draw(currentTexture, i(), j(), p(), q(), k(), l(),
                r(), s(), t());
    }


}
