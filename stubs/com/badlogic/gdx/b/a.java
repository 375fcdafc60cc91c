// Stand-in for libGDX (plain, no renderer): music under its short name; it keeps its play state and makes
// no sound.
package com.badlogic.gdx.b;

public class a {
	/** Completion listener. */
	public interface a_2 {
		void a(a music);
	}

	private boolean playing;
	private boolean looping;
	private a_2 listener;

	/** Play. */
	public void a() { playing = true; }

	/** Pause. */
	public void b() { playing = false; }

	/** Is playing. */
	public boolean c() { return playing; }

	/** Set looping. */
	public void a(boolean looping) { this.looping = looping; }

	/** Set the completion listener. */
	public void a(a_2 listener) { this.listener = listener; }
}
