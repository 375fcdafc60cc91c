// Stand-in for libGDX (plain, no renderer): a text label under its short name; its size follows its text
// and font.
package com.badlogic.gdx.e.a.b;

import com.badlogic.gdx.e.a.b_2;

public class b extends b_2 {
	/** Label style: a font and a colour. */
	public static class a {
		public final com.badlogic.gdx.graphics.g2d.b font;
		public final com.badlogic.gdx.graphics.b fontColor;

		public a(com.badlogic.gdx.graphics.g2d.b font, com.badlogic.gdx.graphics.b fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}
	}

	public b(String text, a style) {
		d(style.font.width(text));
		e(style.font.height(text));
	}
}
