/*
 * Draws a progress sector while both the initial and the regular asset queues load, then replaces
 * itself with a PhaseSetupScreen as soon as update() reports loading done. The sector's sweep
 * follows the loader's reported progress, and it is drawn with the renderer taken from the
 * application listener, which the cast requires to be a CardPhaseScreen.
 */
package com.tordenia.phase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class TimerScreen extends ScreenAdapter {
    private final CardPhaseScreen game;
    private final AssetLoader gameState;
    private final ShapeRenderer shapeRenderer;

    public TimerScreen() {
        game = (CardPhaseScreen) Gdx.app.getApplicationListener();
        gameState = game.getPhaseData();
        shapeRenderer = game.getRenderer();
    }

    @Override
    public void show() {
        super.show();
        // Both queues are filled in show(), so the update() calls in render drive the loading of
        // both.
        gameState.queueInitialAssets();
        gameState.queueAssets();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        drawProgress();

        // There is no start flag here: the first frame on which update() returns true switches
        // screens.
        if (gameState.update()) {
            Gdx.gl.glClearColor(1, 0, 0, 1);
            Gdx.gl.glClear(
                GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
            );
            PhaseSetupScreen phaseSetupScreen =
                new PhaseSetupScreen(game);
            game.setScreen(phaseSetupScreen);
        }
    }

    private void drawProgress() {
        float size = Gdx.graphics.c() / 12f;
        float x = Gdx.graphics.b() / 2f - size;
        float y = Gdx.graphics.c() / 2f - size;

        float dotSize = Gdx.graphics.c() / 16f;
        float dotX = Gdx.graphics.b() / 2f - size;
        float dotY = Gdx.graphics.c() / 2f - size;

        float progress = gameState.getProgress();

        ShapeRenderer.ShapeType shapeType =
            ShapeRenderer.ShapeType.Filled;

        shapeRenderer.begin(shapeType);

        shapeRenderer.setColor(Color.b);
        shapeRenderer.rect(
            0,
            0,
            Gdx.graphics.b(),
            Gdx.graphics.c()
        );

        shapeRenderer.setColor(Color.c);
        // The sweep is 360 × progress degrees from 0, so progress 0.25 draws a 90-degree sector
        // and 1 a full circle.
        shapeRenderer.arc(
            x,
            y,
            size,
            0,
            360f * progress
        );

        // inner disc in the background colour turns the sector into a ring
        shapeRenderer.setColor(Color.b);
        shapeRenderer.circle(
            dotX,
            dotY,
            dotSize
        );

        shapeRenderer.end();
    }

}
