// Stand-in for libGDX (plain, no renderer): the sprite batch; drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public interface Batch {
	/** Draw a region, placed, turned and scaled. */
	void a(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation);

	void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation);

	/** Draw a region. */
	void a(TextureRegion region, float x, float y, float width, float height);

	void draw(TextureRegion region, float x, float y, float width, float height);

	/** Draw a texture. */
	void a(Texture texture, float x, float y, float width, float height);

	/** The colour. */
	Color c();

	Color getColor();

	/** Set the colour. */
	void a(Color color);

	void setColor(Color color);
}
