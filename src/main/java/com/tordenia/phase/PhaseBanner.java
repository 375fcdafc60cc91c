/*
 * Draws the stars texture region over a player's end bounds, tinted by the actor's own colour.
 * showPlayer() places and sizes the actor from HandArranger.getEndBounds() and then starts a chain
 * of timed steps. completionTask plays the phase sound, and dismissAction finishes the chain by
 * calling f(0), a(false) and the scorer's populate().
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PhaseBanner
    extends Actor {
    private MatchSession game;
    private TextureRegion region;

    private Action dismissAction = new Action() {
        // Returns true so it runs once, after every earlier step of the chain.
        public boolean act(float delta) {
            PhaseBanner.this.f(0.0F);
            getActor().a(false);
            game.getScorer().populate();
            return true;
        }
    };

    Runnable completionTask = new Runnable() {
        public void run() {
            game.getHost().getSoundPlayer().playPhase();
        }
    };

    public PhaseBanner(MatchSession game) {
        this.game = game;
        this.region = this.game.getHost().getTextures().getStars();
        a(false);
        this.game.getHost().getStage().b(this);
    }

    public void showPlayer(HandArranger player) {
        Bounds bounds = player.getEndBounds();
        // Goes through the override below, so the bot controller's v() also runs before the new
        // chain is set.
        v();
        a(true);
        a(bounds.x, bounds.y);
        d(bounds.width);
        e(bounds.height);
        d(0, 0);
        // Blink twice, run the completion task, then hide
        a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.b(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(0.5F),
            com.badlogic.gdx.e.a.a.a.b(0.5F), com.badlogic.gdx.e.a.a.a.a(0.5F), com.badlogic.gdx.e.a.a.a.b(0.5F)),
            com.badlogic.gdx.e.a.a.a.a(completionTask)), dismissAction));
    }

    @Override
    public void v() {
        super.v();
        // Each call on the banner is passed on to the bot controller after the superclass's call.
        game.getBotController().v();
    }

    @Override
    public void draw(Batch batch, float alpha) {
        // The value from batch.getColor() is handed back to batch.setColor at the end, so the getColor() setting does
        // not carry over to later draws.
        Color tempColor = batch.getColor();
        batch.setColor(getColor());
        super.draw(batch, alpha);
        batch.draw(region,
            i(),
            j(),
            p(), q(),
            k(), l(),
            r(), s(),
            t());
        batch.setColor(tempColor);
    }
}
