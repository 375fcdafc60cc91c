// Stand-in for libGDX (plain, no renderer): a text label under its real name; its size follows its text and
// font.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
	private final com.badlogic.gdx.e.a.b.b.a style;

	public Label(CharSequence text, com.badlogic.gdx.e.a.b.b.a style) {
		this.style = style;
		setText(text.toString());
	}

	public void setText(String text) {
		setSize(style.font.width(text), style.font.height(text));
	}
}
