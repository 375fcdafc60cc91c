// Stand-in for libGDX (plain, no renderer): a sprite batch that keeps its colour and draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

/**
 * Draws nothing and never checks for begin(); setColor keeps the given object, where libGDX copies
 * it.
 */
public class SpriteBatch implements Batch {
	private Color color = new Color(1f, 1f, 1f, 1f);

	public void setProjectionMatrix(Matrix4 projection) {}

	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {}

	@Override
	public void draw(TextureRegion region, float x, float y, float width, float height) {}

	@Override
	public void draw(Texture texture, float x, float y, float width, float height) {}

	@Override
	public Color getColor() { return color; }

	@Override
	public void setColor(Color color) { this.color = color; }
}
