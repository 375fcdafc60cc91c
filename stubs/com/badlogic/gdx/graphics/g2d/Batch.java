// Stand-in for libGDX (plain, no renderer): the sprite batch under its real name; drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public interface Batch {
	void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation);

	void draw(TextureRegion region, float x, float y, float width, float height);

	Color getColor();

	void setColor(Color color);
}
