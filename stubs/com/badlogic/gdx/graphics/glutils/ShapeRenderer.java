// Stand-in for libGDX (plain, no renderer): a shape renderer that draws nothing.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class ShapeRenderer {
	public enum ShapeType { Filled }

	public ShapeRenderer() {}

	public void setProjectionMatrix(Matrix4 projection) {}

	/** Begin. */
	public void a(ShapeType type) {}

	public void setColor(Color color) {}

	/** Rectangle. */
	public void a(float x, float y, float width, float height) {}

	/** Arc. */
	public void a(float x, float y, float radius, float start, float degrees) {}

	/** Circle. */
	public void a(float x, float y, float radius) {}

	/** End. */
	public void c() {}
}
