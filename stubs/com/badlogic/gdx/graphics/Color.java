// Stand-in for libGDX (plain, no renderer): a colour, with the constants the game uses.
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color b = new Color(0.1f, 0.1f, 0.1f, 1f);
	public static final Color c = new Color(1f, 1f, 1f, 1f);
	public static final Color s = new Color(1f, 0.85f, 0f, 1f);
	public static final Color z = new Color(0f, 0f, 0f, 1f);

	public final float[] rgba;

	public Color(float red, float green, float blue, float alpha) {
		rgba = new float[] { red, green, blue, alpha };
	}

	/** A copy of this colour. */
	public Color cpy() { return new Color(rgba[0], rgba[1], rgba[2], rgba[3]); }
}
