// Stand-in for libGDX (plain, no renderer): an action; a(delta) runs once a frame
// until it returns true.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	private Actor actor;

	/** Act; true when done. */
	public abstract boolean a(float delta);

	/** The actor it runs on, also inside a sequence or parallel. */
	public Actor d() { return actor; }

	void bind(Actor actor) { this.actor = actor; }

	/** Back to the start, before it runs again. */
	void restart() {}
}
