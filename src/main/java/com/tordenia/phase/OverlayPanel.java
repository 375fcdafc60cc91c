package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A panel that draws the background and the board.
 */
public class OverlayPanel extends Actor {
    private MatchSession game;

    /**
     * Creates an overlay.
     *
     * @param game our game.
     */
    public OverlayPanel(MatchSession game) {
        super();
        this.game = game;
        //Ensure this is hidden by default
        a(false);

        // Added hidden, so nothing draws until show() runs.
        this.game.getHost().getStage().b(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The background goes first, then the board, both with the same batch.
        super.draw(batch, parentAlpha);
        //Draw the background first.
        game.getBackgroundActor().draw(batch, parentAlpha);
        //Draw the board with the same batch.
        game.drawOverlay(batch);
    }


    /**
     * Shows this overlay.
     */
    public void show() {
        v();
        a(true);
    }

    /**
     * Hides this overlay.
     */
    public void hide() {
        a(false);
    }
}
