// Stand-in for libGDX (plain, no renderer): a click listener; a touch that goes down and up on the actor
// is a click.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ClickListener extends InputListener {
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { return true; }

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		Actor actor = event.getListenerActor();
		if (x >= 0 && y >= 0 && x <= actor.k() && y <= actor.l())
			clicked(event, x, y);
	}

	public void clicked(InputEvent event, float x, float y) {}
}
