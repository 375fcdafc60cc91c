// Stand-in for libGDX (plain, no renderer): a Pixmap keeps its size; painting does nothing.
package com.badlogic.gdx.graphics;

public class k {
	public enum c { RGBA8888 }

	private final int width;
	private final int height;

	public k(int width, int height, c format) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() { return width; }

	public int getHeight() { return height; }

	/** Set the colour. */
	public void a(b color) {}

	/** Fill a rectangle. */
	public void a(int x, int y, int width, int height) {}

	/** Dispose. */
	public void d() {}
}
