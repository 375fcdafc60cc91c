// Stand-in for libGDX (plain, no renderer): a texture region under its real name.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;

public class TextureRegion extends n {
	public TextureRegion(m texture) {
		super(texture);
	}

	/** A part of another region; x and y count from that region's corner. */
	public TextureRegion(TextureRegion region, int x, int y, int width, int height) {
		super(region.texture, region.x + x, region.y + y, width, height);
	}

	TextureRegion(m texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
	}

	public int getRegionWidth() { return width; }

	public int getRegionHeight() { return height; }
}
