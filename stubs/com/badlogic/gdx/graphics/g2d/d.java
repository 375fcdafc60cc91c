// Stand-in for libGDX (plain, no renderer): a glyph layout under its short name; b_3 and c_3 are the text's
// width and height.
package com.badlogic.gdx.graphics.g2d;

public class d {
	public float b_3;
	public float c_3;

	public d() {}

	/** Set the text. */
	public void a(b font, String text) {
		b_3 = font.width(text);
		c_3 = font.height(text);
	}
}
