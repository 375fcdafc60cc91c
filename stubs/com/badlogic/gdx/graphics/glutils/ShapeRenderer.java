// Stand-in for libGDX (plain, no renderer): a shape renderer that draws nothing.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class ShapeRenderer {
	public enum ShapeType { Filled }

	public ShapeRenderer() {}

	public void setProjectionMatrix(Matrix4 projection) {}

	public void begin(ShapeType type) {}

	public void setColor(Color color) {}

	public void rect(float x, float y, float width, float height) {}

	public void arc(float x, float y, float radius, float start, float degrees) {}

	public void circle(float x, float y, float radius) {}

	public void end() {}
}
