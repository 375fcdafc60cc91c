// Stand-in for libGDX (plain, no renderer): an action; act(delta) runs once a frame until it returns true.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	private Actor actor;

	/** True when done. */
	public abstract boolean act(float delta);

	/** The actor it runs on, also inside a sequence or parallel. */
	public Actor getActor() { return actor; }

	void bind(Actor actor) { this.actor = actor; }

	/** Back to the start, before it runs again. */
	void restart() {}
}
