// Stand-in for libGDX (plain, no renderer): one running game, its services, its posted runnables and
// its timer tasks on the frame clock.
package com.badlogic.gdx;

import java.util.ArrayList;

import android.app.Activity;

import com.badlogic.gdx.graphics.GL20;

public class Application {
	private static final GL20 GL = new GL20();

	private final Activity activity;
	private final ApplicationListener listener;
	private final Graphics graphics = new Graphics();
	private final Input input = new Input();
	private final Files files;
	private final ArrayList<Runnable> posted = new ArrayList<>();
	private final ArrayList<Scheduled> scheduled = new ArrayList<>();
	private float clock;
	private boolean created;
	private boolean exited;

	public Application(Activity activity, ApplicationListener listener) {
		this.activity = activity;
		this.listener = listener;
		files = new Files(activity.getAssets());
	}

	/** Points Gdx and g at this game's services. */
	public void makeCurrent() {
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = files;
		Gdx.gl = GL;
		g.a = this;
		g.b = graphics;
		g.e = files;
	}

	public Graphics getGraphics() { return graphics; }

	public Input getInput() { return input; }

	public ApplicationListener getApplicationListener() { return listener; }

	public boolean isCreated() { return created; }

	public boolean isExited() { return exited; }

	/** Runs the runnable at the start of the next frame; may be called from any thread. */
	public void a(Runnable runnable) {
		synchronized (posted) {
			posted.add(runnable);
		}
	}

	/** Finishes the activity and stops the frames. */
	public void exit() {
		exited = true;
		activity.finish();
	}

	/** Runs the task on a later frame, once the frame clock has advanced by the delay. */
	public void schedule(Runnable task, float delaySeconds) {
		scheduled.add(new Scheduled(task, clock + Math.max(0f, delaySeconds)));
	}

	public void start(int width, int height) {
		makeCurrent();
		graphics.setSize(width, height);
		created = true;
		listener.create();
		listener.resize(width, height);
	}

	public void resize(int width, int height) {
		makeCurrent();
		graphics.setSize(width, height);
		if (created)
			listener.resize(width, height);
	}

	public void frame(float delta) {
		makeCurrent();
		graphics.setDeltaTime(delta);
		ArrayList<Runnable> runnables;
		synchronized (posted) {
			runnables = new ArrayList<>(posted);
			posted.clear();
		}
		for (Runnable runnable : runnables)
			runnable.run();

		clock += delta;
		ArrayList<Scheduled> due = new ArrayList<>();
		for (Scheduled s : scheduled)
			if (s.at <= clock)
				due.add(s);
		scheduled.removeAll(due);
		due.sort((x, y) -> Float.compare(x.at, y.at));
		for (Scheduled s : due)
			s.task.run();

		listener.render();
	}

	private static final class Scheduled {
		final Runnable task;
		final float at;

		Scheduled(Runnable task, float at) {
			this.task = task;
			this.at = at;
		}
	}
}
