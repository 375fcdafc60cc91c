// Stand-in for libGDX (plain, no renderer): the action factories under their short names.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.ActionGroup;
import com.badlogic.gdx.e.a.Tween;
import com.badlogic.gdx.e.a.a_2;

public class a {
	/** Sequence. */
	public static a_2 a(a_2... actions) { return new ActionGroup(ActionGroup.SEQUENCE, actions); }

	/** Repeat until cleared. */
	public static a_2 a(a_2 action) { return new ActionGroup(ActionGroup.REPEAT, action); }

	/** Parallel. */
	public static a_2 b(a_2... actions) { return new ActionGroup(ActionGroup.PARALLEL, actions); }

	/** Run once. */
	public static a_2 a(final Runnable runnable) {
		return new a_2() {
			@Override
			public boolean a(float delta) {
				runnable.run();
				return true;
			}
		};
	}

	/** Fade out. */
	public static a_2 a(float duration) { return new Tween(Tween.ALPHA, 0f, 0f, duration); }

	/** Fade in. */
	public static a_2 b(float duration) { return new Tween(Tween.ALPHA, 1f, 0f, duration); }

	/** Rotate to. */
	public static a_2 a(float degrees, float duration) { return new Tween(Tween.ROTATE, degrees, 0f, duration); }

	/** Move to. */
	public static a_2 a(float x, float y, float duration) { return new Tween(Tween.MOVE, x, y, duration); }

	/** Scale to. */
	public static a_2 b(float scaleX, float scaleY, float duration) { return new Tween(Tween.SCALE, scaleX, scaleY, duration); }

	/** Delay. */
	public static a_2 c(float duration) { return new Tween(Tween.DELAY, 0f, 0f, duration); }
}
