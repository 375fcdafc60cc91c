// Stand-in for libGDX (plain, no renderer): a text label; its size follows its text and font.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
	/** Label style: a font and a colour. */
	public static class LabelStyle {
		public final BitmapFont font;
		public final Color fontColor;

		public LabelStyle(BitmapFont font, Color fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}
	}

	private final LabelStyle style;

	public Label(CharSequence text, LabelStyle style) {
		this.style = style;
		setText(text.toString());
	}

	public void setText(String text) {
		setSize(style.font.width(text), style.font.height(text));
	}
}
