// Stand-in for libGDX (plain, no renderer): screen size and frame time.
package com.badlogic.gdx;

public class Graphics {
	private int width;
	private int height;
	private float delta;

	public int b() { return width; }

	public int c() { return height; }

	public int getWidth() { return width; }

	public int getHeight() { return height; }

	public float getDeltaTime() { return delta; }

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setDeltaTime(float delta) { this.delta = delta; }
}
