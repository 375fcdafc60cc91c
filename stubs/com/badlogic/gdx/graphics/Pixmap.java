// Stand-in for libGDX (plain, no renderer): a Pixmap keeps its size; painting does nothing.
package com.badlogic.gdx.graphics;

public class Pixmap {
	public enum Format { RGBA8888 }

	private final int width;
	private final int height;

	public Pixmap(int width, int height, Format format) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() { return width; }

	public int getHeight() { return height; }

	public void setColor(Color color) {}

	public void fillRectangle(int x, int y, int width, int height) {}

	public void dispose() {}
}
