// Stand-in for libGDX (plain, no renderer): the sprite batch under its short name; drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;

public interface a extends Batch {
	/** Draw a region, placed, turned and scaled. */
	void a(n region, float x, float y, float originX, float originY, float width, float height, float scaleX,
			float scaleY, float rotation);

	/** Draw a region. */
	void a(n region, float x, float y, float width, float height);

	/** Draw a texture. */
	void a(m texture, float x, float y, float width, float height);

	/** The colour. */
	com.badlogic.gdx.graphics.b c();

	/** Set the colour. */
	void a(com.badlogic.gdx.graphics.b color);
}
