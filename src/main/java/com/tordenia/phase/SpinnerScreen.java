/*
 * Draws a turning arc while the assets queued in show() load, and moves to a PhaseRunScreen once
 * update() reports loading done and start() has been called. Each frame draws a filled rect, an
 * arc whose sweep shrinks as elapsed time grows, and an inner circle, using the renderer taken
 * from the application listener.
 */
package com.tordenia.phase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class SpinnerScreen extends ScreenAdapter {
    private final CardPhaseState game;
    private final AssetLoader gameState;
    private final ShapeRenderer shapeRenderer;

    private boolean started;
    private float elapsed;

    public SpinnerScreen() {
        // The cast throws ClassCastException if the running application listener is not a
        // CardPhaseState.
        game = (CardPhaseState) Gdx.app.getApplicationListener();
        gameState = game.getPhaseData();
        shapeRenderer = game.getRenderer();
        started = false;
        elapsed = 0;
    }

    @Override
    public void show() {
        super.show();
        gameState.queueAssets();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        drawSpinner(delta);


        // update() is evaluated before started, so loading advances on every frame even before
        // start() is called; with the operands swapped, loading would not advance until start().
        if (gameState.update() && started) {
            Gdx.gl.glClearColor(1, 0, 0, 1);
            Gdx.gl.glClear(
                GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
            );
            PhaseRunScreen phaseRunScreen =
                new PhaseRunScreen(game);
            game.setScreen(phaseRunScreen);
            phaseRunScreen.start();
        }
    }

    private void drawSpinner(float delta) {
        float size = Gdx.graphics.c() / 12f;
        float x = Gdx.graphics.b() / 2f - size;
        float y = Gdx.graphics.c() / 2f - size;

        // A radius of c()/16 inside the arc's c()/12 leaves a band c()/48 wide; with c() = 960
        // that is 80 minus 60, a 20-unit ring.
        float dotSize = Gdx.graphics.c() / 16f;
        float dotX = Gdx.graphics.b() / 2f - size;
        float dotY = Gdx.graphics.c() / 2f - size;

        elapsed = elapsed + delta;

        float progress = 0;

        // one full turn every two seconds, then start over
        if (elapsed <= 2) {
            // For example, elapsed 0.5 gives progress 90, so the arc starts at 90 degrees and
            // sweeps 270; at exactly 2 seconds it sweeps nothing.
            progress = (elapsed * 360)/2;
        }
        else {
            // Time past 2 seconds is dropped rather than carried over, and this frame draws the
            // full 360-degree arc.
            elapsed = 0;
            progress = 0;
        }

        ShapeRenderer.ShapeType shapeType =
            ShapeRenderer.ShapeType.Filled;

        shapeRenderer.begin(shapeType);

        shapeRenderer.setColor(Color.b);
        shapeRenderer.rect(0, 0, Gdx.graphics.b(), Gdx.graphics.c()
        );

        shapeRenderer.setColor(Color.c);
        shapeRenderer.arc(
            x,
            y,
            size,
            progress,
            360 - progress
        );

        shapeRenderer.setColor(Color.b);
        shapeRenderer.circle(
            dotX,
            dotY,
            dotSize
        );

        shapeRenderer.end();
    }

    public void start() {
        started = true;
    }
}
