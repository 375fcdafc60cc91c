// Stand-in for libGDX (plain, no renderer): an application that hands each frame to its current screen.
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
	protected Screen screen;

	@Override
	public void resize(int width, int height) {
		if (screen != null)
			screen.resize(width, height);
	}

	@Override
	public void render() {
		if (screen != null)
			screen.render(Gdx.graphics.getDeltaTime());
	}

	/** Dispose: hides the current screen. */
	public void e() {
		if (screen != null)
			screen.d();
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.show();
			screen.resize(Gdx.graphics.b(), Gdx.graphics.c());
		}
	}
}
