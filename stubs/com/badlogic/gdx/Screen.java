// Stand-in for libGDX (plain, no renderer): the screen interface.
package com.badlogic.gdx;

public interface Screen {
	/** Once a frame. */
	void render(float delta);

	/** When it becomes the current screen. */
	void show();

	void resize(int width, int height);

	void b();

	void c();

	void d();
}
