// Stand-in for libGDX (plain, no renderer): a viewport with its camera.
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.Camera;

public abstract class c {
	private final Camera camera = new Camera();

	/** Update to a new screen size: nothing to project without a renderer. */
	public void a(int screenWidth, int screenHeight, boolean centerCamera) {}

	/** The camera. */
	public Camera a() { return camera; }
}
