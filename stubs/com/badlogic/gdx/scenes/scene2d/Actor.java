// Stand-in for libGDX (plain, no renderer): the scene actor. It keeps its place, size, origin, scale,
// rotation, colour, visibility, listeners and actions; drawing does nothing. The short-named calls reach
// the real-named overrides: v() goes to toFront(), a(boolean) to setVisible(boolean).
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class Actor {
	private float x, y, width, height, originX, originY, rotation;
	private float scaleX = 1f, scaleY = 1f;
	private final Color color = new Color(1f, 1f, 1f, 1f);
	boolean visible = true;
	Stage stage;
	final ArrayList<InputListener> listeners = new ArrayList<>();
	final ArrayList<Action> actions = new ArrayList<>();

	public Actor() {}

	/** Set the position. */
	public void a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(float x, float y) { a(x, y); }

	/** Set X. */
	public void b(float x) { this.x = x; }

	public void setX(float x) { b(x); }

	/** Set Y. */
	public void c(float y) { this.y = y; }

	public void setY(float y) { c(y); }

	/** Move by. */
	public void b(float dx, float dy) {
		x += dx;
		y += dy;
	}

	/** Set the width. */
	public void d(float width) { this.width = width; }

	public void setWidth(float width) { d(width); }

	/** Set the height. */
	public void e(float height) { this.height = height; }

	public void setHeight(float height) { e(height); }

	public void setSize(float width, float height) {
		d(width);
		e(height);
	}

	/** Set the origin. */
	public void d(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	/** Set the scale. */
	public void e(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** Set the rotation in degrees. */
	public void f(float degrees) { rotation = degrees; }

	public float i() { return x; }

	public float j() { return y; }

	public float k() { return width; }

	public float l() { return height; }

	public float p() { return originX; }

	public float q() { return originY; }

	public float r() { return scaleX; }

	public float s() { return scaleY; }

	public float t() { return rotation; }

	public float getX() { return x; }

	public float getY() { return y; }

	public float getWidth() { return width; }

	public float getHeight() { return height; }

	public float getOriginX() { return originX; }

	public float getOriginY() { return originY; }

	public float getScaleX() { return scaleX; }

	public float getScaleY() { return scaleY; }

	public float getRotation() { return rotation; }

	/** The colour; the fades change its alpha. */
	public Color getColor() { return color; }

	/** Set visible. */
	public void a(boolean visible) { setVisible(visible); }

	/** Hidden actors are neither drawn nor touched, but still act. */
	public void setVisible(boolean visible) { this.visible = visible; }

	/** Add a listener (an input or a click listener). */
	public void a(InputListener listener) { listeners.add(listener); }

	public void addListener(InputListener listener) { a(listener); }

	/** Add an action; it runs from the next act on. */
	public void a(Action action) {
		action.restart();
		action.bind(this);
		actions.add(action);
	}

	/** Clear the actions. */
	public void b() { actions.clear(); }

	/** Remove from the stage. */
	public boolean a() {
		if (stage == null)
			return false;
		stage.actors.remove(this);
		stage = null;
		return true;
	}

	/** To front. */
	public void v() { toFront(); }

	/** Drawn last and touched first. */
	public void toFront() {
		if (stage != null && stage.actors.remove(this))
			stage.actors.add(this);
	}

	/** Runs the actions, each until it reports done. */
	public void act(float delta) {
		for (Action action : new ArrayList<>(actions)) {
			if (!actions.contains(action))
				continue;
			action.bind(this);
			if (action.act(delta))
				actions.remove(action);
		}
	}

	/** Nothing is drawn. */
	public void draw(Batch batch, float parentAlpha) {}

	/** Stage coordinates to this actor's own, undoing position, rotation and scale about the origin. */
	float[] toLocal(float stageX, float stageY) {
		float lx = stageX - x - originX;
		float ly = stageY - y - originY;
		if (rotation != 0f) {
			double radians = Math.toRadians(-rotation);
			float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
			float rx = lx * cos - ly * sin;
			ly = lx * sin + ly * cos;
			lx = rx;
		}
		return new float[] { lx / scaleX + originX, ly / scaleY + originY };
	}
}
