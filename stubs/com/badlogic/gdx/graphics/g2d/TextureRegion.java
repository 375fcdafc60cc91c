// Stand-in for libGDX (plain, no renderer): a texture region: a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	final Texture texture;
	final int x, y, width, height;

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	/** A part of another region; x and y count from that region's corner. */
	public TextureRegion(TextureRegion region, int x, int y, int width, int height) {
		this(region.texture, region.x + x, region.y + y, width, height);
	}

	TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getRegionWidth() { return width; }

	public int getRegionHeight() { return height; }
}
