// Stand-in for libGDX (plain, no renderer): the screen interface.
package com.badlogic.gdx;

public interface Screen {
	/** Render, once a frame. */
	void a(float delta);

	/** Show, when it becomes the current screen. */
	void a();

	/** Resize. */
	void a(int width, int height);

	void b();

	void c();

	void d();
}
