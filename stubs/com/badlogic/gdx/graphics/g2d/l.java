// Stand-in for libGDX (plain, no renderer): a sprite batch that keeps its colour and draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.math.Matrix4;

public class l implements a {
	private Color color = new Color(1f, 1f, 1f, 1f);
	private com.badlogic.gdx.graphics.b tint = new com.badlogic.gdx.graphics.b(1f, 1f, 1f, 1f);

	/** Set the projection matrix. */
	public void a(Matrix4 projection) {}

	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {}

	@Override
	public void draw(TextureRegion region, float x, float y, float width, float height) {}

	@Override
	public Color getColor() { return color; }

	@Override
	public void setColor(Color color) { this.color = color; }

	@Override
	public void a(n region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {}

	@Override
	public void a(n region, float x, float y, float width, float height) {}

	@Override
	public void a(m texture, float x, float y, float width, float height) {}

	@Override
	public com.badlogic.gdx.graphics.b c() { return tint; }

	@Override
	public void a(com.badlogic.gdx.graphics.b color) { tint = color; }
}
