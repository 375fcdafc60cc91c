// Stand-in for libGDX (plain, no renderer): the scene actor under its real name. The short-named calls
// reach the real-named overrides: v() goes to toFront(), a(boolean) to setVisible(boolean).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.e.a.g;
import com.badlogic.gdx.graphics.Color;

public class Actor extends b_2 {
	private final Color color = new Color(1f, 1f, 1f, 1f);

	public Actor() {}

	@Override
	public void a(boolean visible) { setVisible(visible); }

	public void setVisible(boolean visible) { super.a(visible); }

	@Override
	public void v() { toFront(); }

	public void toFront() { super.v(); }

	public void setSize(float width, float height) {
		d(width);
		e(height);
	}

	public void setPosition(float x, float y) { a(x, y); }

	public void setWidth(float width) { d(width); }

	public void setHeight(float height) { e(height); }

	public void setX(float x) { b(x); }

	public void setY(float y) { c(y); }

	public float getOriginX() { return p(); }

	public float getOriginY() { return q(); }

	public float getScaleX() { return r(); }

	public float getScaleY() { return s(); }

	public float getRotation() { return t(); }

	public Color getColor() { return color; }

	public void addListener(g listener) { a(listener); }
}
