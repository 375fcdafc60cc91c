// Stand-in for libGDX (plain, no renderer): the delay, moveTo, scaleTo, rotateTo and fade actions; they
// change the actor evenly over their duration and land exactly on the end values.
package com.badlogic.gdx.scenes.scene2d;

public class Tween extends Action {
	public static final int DELAY = 0, MOVE = 1, SCALE = 2, ROTATE = 3, ALPHA = 4;

	private final int kind;
	private final float endA, endB, duration;
	private float startA, startB, time;
	private boolean begun;

	public Tween(int kind, float endA, float endB, float duration) {
		this.kind = kind;
		this.endA = endA;
		this.endB = endB;
		this.duration = duration;
	}

	@Override
	void restart() {
		time = 0f;
		begun = false;
	}

	@Override
	public boolean act(float delta) {
		Actor actor = getActor();
		if (!begun) {
			begun = true;
			startA = kind == MOVE ? actor.i() : kind == SCALE ? actor.r() : kind == ROTATE ? actor.t()
					: kind == ALPHA ? actor.getColor().rgba[3] : 0f;
			startB = kind == MOVE ? actor.j() : kind == SCALE ? actor.s() : 0f;
		}
		time += delta;
		boolean end = time >= duration;
		float part = end ? 1f : time / duration;
		float valueA = end ? endA : startA + (endA - startA) * part;
		float valueB = end ? endB : startB + (endB - startB) * part;
		switch (kind) {
		case MOVE:
			actor.a(valueA, valueB);
			break;
		case SCALE:
			actor.e(valueA, valueB);
			break;
		case ROTATE:
			actor.f(valueA);
			break;
		case ALPHA:
			actor.getColor().rgba[3] = valueA;
			break;
		default:
			break;
		}
		return end;
	}
}
