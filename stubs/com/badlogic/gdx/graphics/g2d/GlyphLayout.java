// Stand-in for libGDX (plain, no renderer): a glyph layout; b_3 and c_3 are the text's
// width and height.
package com.badlogic.gdx.graphics.g2d;

public class GlyphLayout {
	public float b_3;
	public float c_3;

	public GlyphLayout() {}

	/** Set the text. */
	public void a(BitmapFont font, String text) {
		b_3 = font.width(text);
		c_3 = font.height(text);
	}
}
