// Stand-in for libGDX (plain, no renderer): music; it keeps its play state and makes
// no sound.
package com.badlogic.gdx.audio;

public class Music {
	/** Completion listener. */
	public interface OnCompletionListener {
		void onCompletion(Music music);
	}

	private boolean playing;
	private boolean looping;
	private OnCompletionListener listener;

	/** Play. */
	public void a() { playing = true; }

	/** Pause. */
	public void b() { playing = false; }

	/** Is playing. */
	public boolean c() { return playing; }

	/** Set looping. */
	public void a(boolean looping) { this.looping = looping; }

	/** Set the completion listener. */
	public void a(OnCompletionListener listener) { this.listener = listener; }
}
