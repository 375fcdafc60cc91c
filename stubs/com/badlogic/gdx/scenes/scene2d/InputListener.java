// Stand-in for libGDX (plain, no renderer): an input listener. Coordinates are the actor's own.
package com.badlogic.gdx.scenes.scene2d;

public class InputListener {
	/** Returning true takes this touch's drags and its up. */
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { return false; }

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}

	public void touchDragged(InputEvent event, float x, float y, int pointer) {}
}
