// Stand-in for libGDX (plain, no renderer): a bitmap font of a pixel size; text is measured from the size
// and the characters, and drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

public class BitmapFont {
	private final int size;

	public BitmapFont(int size) { this.size = size; }

	/** Draw a laid-out text: nothing is drawn. */
	public void draw(Batch batch, GlyphLayout layout, float x, float y) {}

	/** The width of the longest line: about half the size per character. */
	public float width(String text) {
		int longest = 0;
		for (String line : text.split("\n", -1))
			longest = Math.max(longest, line.length());
		return longest * size * 0.55f;
	}

	/** The height from the top of the first line to the baseline of the last. */
	public float height(String text) {
		int lines = text.split("\n", -1).length;
		return size * 0.7f + (lines - 1) * size * 1.2f;
	}
}
