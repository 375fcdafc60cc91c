/*
 * Adds an actor to the session's stage and draws the hand texture region with it. The actor's
 * sizes and position come from fractions of com.badlogic.gdx.g.b.b() and c(). Both show() and
 * showAction pass the current player's getExtraHeight() to f(). showAction also calls
 * game.completeAction(), and animateIn() hands showAction, together with that height and 0.4f, to
 * a(...).
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActionButton
    extends Actor {
    private MatchSession game;
    private TextureRegion region;
    /**
     * Returning true makes the action finish on its first act() call, so each run calls
     * completeAction() exactly once.
     */
    private Action showAction = new Action() {
        public boolean act(float delta) {
            ActionButton.this.f(game.getCurrentPlayer().getExtraHeight());
            game.completeAction();
            return true;
        }
    };

    public ActionButton(MatchSession game) {
        this.game = game;
        this.region = this.game.getHost().getTextures().getHand();
        // Runs before the actor is handed to the stage through b(this).
        layout(this);
        a(false);
        this.game.getHost().getStage().b(this);
    }

    public void show() {
        f(game.getCurrentPlayer().getExtraHeight());
        a(true);
    }

    public void animateIn() {
        a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(game.getCurrentPlayer().getExtraHeight(), 0.4f), showAction));
    }

    private void layout(Actor actor) {
        // The values are computed at layout time, so they follow whatever c() and b() return when
        // the constructor runs.
        actor.e(com.badlogic.gdx.g.b.c() / 8.0F);
        actor.d(com.badlogic.gdx.g.b.b() / 20.0F);

        d(k() / 2.0F, l() / 2.0F);
        // Worked example: with c() at 480, the second coordinate is 240 - 80 - l()/2, which is 160
        // - l()/2. The first coordinate is b()/2 - k()/2.
        actor.a((com.badlogic.gdx.g.b.b() / 2.0F) - (k() / 2.0F),
            (com.badlogic.gdx.g.b.c() / 2.0F) - (com.badlogic.gdx.g.b.c() / 6.0F) - (l() / 2.0F));
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);
        // The nine floats follow Batch.draw's parameter order for a region: position, origin,
        // size, scale and rotation.
        batch.draw(region,
            i(),
            j(),
            p(), q(),
            k(), l(),
            r(), s(),
            t());
    }
}
