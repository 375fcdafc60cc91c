// Stand-in for libGDX (plain, no renderer): a colour under its short name, with the label colours.
package com.badlogic.gdx.graphics;

public class b {
	public static final b c = new b(1f, 1f, 1f, 1f);
	public static final b s = new b(1f, 0.85f, 0f, 1f);
	public static final b z = new b(0f, 0f, 0f, 1f);

	public final float[] rgba;

	public b(float red, float green, float blue, float alpha) {
		rgba = new float[] { red, green, blue, alpha };
	}
}
