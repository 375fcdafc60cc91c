package com.tordenia.phase;

import com.badlogic.gdx.e.a.a.a;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor that will animate a card move from one location to the other.
 * <p>
 * Hides itself when done and lets the game continue.
 */
public class CardMoveActor extends Actor {
    //Game.
    private MatchSession game;
    //Resources.
    private TextureRegion cardTexture;

    public CardMoveActor(MatchSession game) {
        this.game = game;
        cardTexture = this.game.getHost().getTextures().getBack();
        a(false);

        this.game.getHost().getStage().b(this);
    }

    /**
     * Starts an animation.
     *
     * @param moveFrom the bounds to start from.
     */
    public void moveCard(Bounds moveFrom) {
        v();
        //Show.
        a(true);
        a(moveFrom.x, moveFrom.y);
        d(com.badlogic.gdx.g.b.b() / 10f);
        e(com.badlogic.gdx.g.b.c() / 6f);
        // This reads k() and l(), so it follows the size calls.
        d(k() / 2, l() / 2);

        //4-part move.

        float seg1_x = moveFrom.x + moveFrom.width / 4 - k();
        // x steps through a quarter, half, three quarters and the full width of moveFrom, each
        // minus k(): with width 400 and k() 80 that gives 20, 120, 220 and 320. y alternates
        // between the top (height minus l()) and moveFrom.y.
        float seg1_y = moveFrom.y + moveFrom.height - l();

        float seg2_x = moveFrom.x + moveFrom.width / 2 - k();
        float seg2_y = moveFrom.y;

        float seg3_x = moveFrom.x + moveFrom.width * 3 / 4 - k();
        float seg3_y = moveFrom.y + moveFrom.height - l();

        float seg4_x = moveFrom.x + moveFrom.width - k();
        float seg4_y = moveFrom.y;

        // Four legs of .3f each, each paired with a 360. refreshTask runs after the last leg, then
        // finishListener.
        a(a.a(a.b(a.a(a.b(a.a(seg1_x, seg1_y, .3f), a.a(360f, .3f)),
                a.b(a.a(seg2_x, seg2_y, .3f), a.a(360f, .3f)),
                a.b(a.a(seg3_x, seg3_y, .3f), a.a(360f, .3f)),
                a.b(a.a(seg4_x, seg4_y, .3f), a.a(360f, .3f))), a.a(refreshTask)), finishListener));
    }

    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            //Refresh the board.
            game.getHost().getSoundPlayer().playPhase();
        }
    };

    @Override
    public void v() {
        // The hand view is reset together with this actor.
        super.v();
        //Apply to the hand view as well.
        game.getBotController().v();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        //Texture in 2d.
        batch.draw(cardTexture, i(), j(), p(), q(), k(), l(),
                r(), s(), t());
    }


    //Listen for when the animation is complete.
    private Action finishListener = new Action() {
        @Override
        public boolean act(float delta) {
            CardMoveActor.this.f(0f);
            getActor().a(false);
            //Let the game continue.
            if (game.getCurrentPlayer().isComplete()) {
                if (game.getCurrentPlayer().getHandSize() == 0) {
                    game.showSelected();
                } else {
                    game.getCurrentPlayer().scheduleAutoPlay();
                }
            } else {
                game.getCurrentPlayer().scheduleAutoPlay();
            }
            //Keep.
            return true;
        }
    };

}
