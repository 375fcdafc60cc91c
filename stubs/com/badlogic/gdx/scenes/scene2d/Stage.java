// Stand-in for libGDX (plain, no renderer): the stage. It acts and draws its actors in
// order and sends touches (screen pixels, y down; the stage is the screen, y up) to the topmost visible
// actor under them.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Stage implements InputProcessor {
	final ArrayList<Actor> actors = new ArrayList<>();
	private final ArrayList<Touch> touches = new ArrayList<>();
	private final SpriteBatch batch = new SpriteBatch();

	/** Add an actor, or move it to the top if it is already here. */
	public void b(Actor actor) {
		if (actor.stage != null)
			actor.stage.actors.remove(actor);
		actors.add(actor);
		actor.stage = this;
	}

	public void addActor(Actor actor) { b(actor); }

	/** Acts every actor, visible or not. */
	public void act() {
		float delta = Gdx.graphics.getDeltaTime();
		for (Actor actor : new ArrayList<>(actors))
			if (actor.stage == this)
				actor.act(delta);
	}

	/** Draws the visible actors, bottom first. */
	public void draw() {
		for (Actor actor : new ArrayList<>(actors))
			if (actor.stage == this && actor.visible)
				actor.draw(batch, 1f);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		float x = screenX, y = Gdx.graphics.c() - screenY;
		for (int i = actors.size() - 1; i >= 0; i--) {
			Actor actor = actors.get(i);
			float[] local = actor.toLocal(x, y);
			if (!actor.visible || local[0] < 0 || local[1] < 0 || local[0] >= actor.k() || local[1] >= actor.l())
				continue;
			for (InputListener listener : new ArrayList<>(actor.listeners))
				if (listener.touchDown(new InputEvent(pointer, actor), local[0], local[1], pointer, button))
					touches.add(new Touch(pointer, listener, actor));
			return true;
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		boolean handled = false;
		for (Touch touch : new ArrayList<>(touches)) {
			if (touch.pointer != pointer)
				continue;
			float[] local = touch.actor.toLocal(screenX, Gdx.graphics.c() - screenY);
			touch.listener.touchDragged(new InputEvent(pointer, touch.actor), local[0], local[1], pointer);
			handled = true;
		}
		return handled;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		ArrayList<Touch> ended = new ArrayList<>();
		for (Touch touch : touches)
			if (touch.pointer == pointer)
				ended.add(touch);
		touches.removeAll(ended);
		for (Touch touch : ended) {
			float[] local = touch.actor.toLocal(screenX, Gdx.graphics.c() - screenY);
			touch.listener.touchUp(new InputEvent(pointer, touch.actor), local[0], local[1], pointer, button);
		}
		return !ended.isEmpty();
	}

	private static final class Touch {
		final int pointer;
		final InputListener listener;
		final Actor actor;

		Touch(int pointer, InputListener listener, Actor actor) {
			this.pointer = pointer;
			this.listener = listener;
			this.actor = actor;
		}
	}
}
