// Stand-in for libGDX (plain, no renderer): music; it keeps its play state and makes
// no sound.
package com.badlogic.gdx.audio;

public class Music {
	public interface OnCompletionListener {
		void onCompletion(Music music);
	}

	private boolean playing;
	private boolean looping;
	private OnCompletionListener listener;

	public void play() { playing = true; }

	public void pause() { playing = false; }

	public boolean isPlaying() { return playing; }

	public void setLooping(boolean looping) { this.looping = looping; }

	public void setOnCompletionListener(OnCompletionListener listener) { this.listener = listener; }
}
