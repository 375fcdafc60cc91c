// Stand-in for libGDX (plain, no renderer): a texture region under its short name: a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;

public class n {
	final m texture;
	final int x, y, width, height;

	public n(m texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	n(m texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
