// Stand-in for libGDX (plain, no renderer): runs a task once, after a delay on the game's frame clock.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.Gdx;

public class Timer {
	public abstract static class Task implements Runnable {
	}

	public static Task schedule(Task task, float delaySeconds) {
		Gdx.app.schedule(task, delaySeconds);
		return task;
	}
}
