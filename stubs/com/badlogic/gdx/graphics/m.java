// Stand-in for libGDX (plain, no renderer): a texture under its short name; it only has a size.
package com.badlogic.gdx.graphics;

public class m {
	private final int width;
	private final int height;

	public m(k pixmap) {
		this(pixmap.getWidth(), pixmap.getHeight());
	}

	protected m(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() { return width; }

	public int getHeight() { return height; }
}
