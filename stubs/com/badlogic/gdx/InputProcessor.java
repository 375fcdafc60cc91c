// Stand-in for libGDX (plain, no renderer): receives touches in screen pixels, y pointing down.
package com.badlogic.gdx;

public interface InputProcessor {
	boolean touchDown(int screenX, int screenY, int pointer, int button);

	boolean touchDragged(int screenX, int screenY, int pointer);

	boolean touchUp(int screenX, int screenY, int pointer, int button);
}
