// Stand-in for libGDX (plain, no renderer): an action under its short name; a(delta) runs once a frame
// until it returns true.
package com.badlogic.gdx.e.a;

public abstract class a_2 {
	private b_2 actor;

	/** Act; true when done. */
	public abstract boolean a(float delta);

	/** The actor it runs on, also inside a sequence or parallel. */
	public b_2 d() { return actor; }

	void bind(b_2 actor) { this.actor = actor; }

	/** Back to the start, before it runs again. */
	void restart() {}
}
