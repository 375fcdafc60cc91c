// Stand-in for libGDX (plain, no renderer): a glyph layout: the measured width and height of a text.
package com.badlogic.gdx.graphics.g2d;

public class GlyphLayout {
	public float width;
	public float height;

	public GlyphLayout() {}

	public void setText(BitmapFont font, String text) {
		width = font.width(text);
		height = font.height(text);
	}
}
