// Stand-in for libGDX (plain, no renderer): the Timer under its short name; runs a task once, after a delay
// on the game's frame clock.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.Gdx;

public class al {
	public abstract static class a implements Runnable {
	}

	/** Schedule the task. */
	public static a b(a task, float delaySeconds) {
		Gdx.app.schedule(task, delaySeconds);
		return task;
	}
}
