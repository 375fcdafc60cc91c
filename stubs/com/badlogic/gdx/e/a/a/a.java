// Stand-in for libGDX (plain, no renderer): the action factories under their short names.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ActionGroup;
import com.badlogic.gdx.scenes.scene2d.Tween;

public class a {
	/** Sequence. */
	public static Action a(Action... actions) { return new ActionGroup(ActionGroup.SEQUENCE, actions); }

	/** Repeat until cleared. */
	public static Action a(Action action) { return new ActionGroup(ActionGroup.REPEAT, action); }

	/** Parallel. */
	public static Action b(Action... actions) { return new ActionGroup(ActionGroup.PARALLEL, actions); }

	/** Run once. */
	public static Action a(final Runnable runnable) {
		return new Action() {
			@Override
			public boolean act(float delta) {
				runnable.run();
				return true;
			}
		};
	}

	/** Fade out. */
	public static Action a(float duration) { return new Tween(Tween.ALPHA, 0f, 0f, duration); }

	/** Fade in. */
	public static Action b(float duration) { return new Tween(Tween.ALPHA, 1f, 0f, duration); }

	/** Rotate to. */
	public static Action a(float degrees, float duration) { return new Tween(Tween.ROTATE, degrees, 0f, duration); }

	/** Move to. */
	public static Action a(float x, float y, float duration) { return new Tween(Tween.MOVE, x, y, duration); }

	/** Scale to. */
	public static Action b(float scaleX, float scaleY, float duration) { return new Tween(Tween.SCALE, scaleX, scaleY, duration); }

	/** Delay. */
	public static Action c(float duration) { return new Tween(Tween.DELAY, 0f, 0f, duration); }
}
