// Stand-in for libGDX (plain, no renderer): the scene actor under its short name. It keeps its place, size,
// origin, scale, rotation, colour, visibility, listeners and actions; drawing does nothing.
package com.badlogic.gdx.e.a;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.g2d.Batch;

public class b_2 {
	private float x, y, width, height, originX, originY, rotation;
	private float scaleX = 1f, scaleY = 1f;
	private final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(1f, 1f, 1f, 1f);
	boolean visible = true;
	h stage;
	final ArrayList<g> listeners = new ArrayList<>();
	final ArrayList<a_2> actions = new ArrayList<>();

	public b_2() {}

	/** Set the position. */
	public void a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Set X. */
	public void b(float x) { this.x = x; }

	/** Set Y. */
	public void c(float y) { this.y = y; }

	/** Move by. */
	public void b(float dx, float dy) {
		x += dx;
		y += dy;
	}

	/** Set the width. */
	public void d(float width) { this.width = width; }

	/** Set the height. */
	public void e(float height) { this.height = height; }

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

	/** The colour; the fades change its alpha. */
	public com.badlogic.gdx.graphics.b u() { return color; }

	public float getX() { return x; }

	public float getY() { return y; }

	public float getWidth() { return width; }

	public float getHeight() { return height; }

	/** Set visible; hidden actors are neither drawn nor touched, but still act. */
	public void a(boolean visible) { this.visible = visible; }

	/** Add a listener (an e.a.g, or a click listener). */
	public void a(g listener) { listeners.add(listener); }

	/** Add an action; it runs from the next act on. */
	public void a(a_2 action) {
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

	/** To front: drawn last and touched first. */
	public void v() {
		if (stage != null && stage.actors.remove(this))
			stage.actors.add(this);
	}

	/** Runs the actions, each until it reports done. */
	public void act(float delta) {
		for (a_2 action : new ArrayList<>(actions)) {
			if (!actions.contains(action))
				continue;
			action.bind(this);
			if (action.a(delta))
				actions.remove(action);
		}
	}

	/** Draw: nothing is drawn. */
	public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {}

	public void draw(Batch batch, float parentAlpha) {
		a((com.badlogic.gdx.graphics.g2d.a) batch, parentAlpha);
	}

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
