// Stand-in for libGDX (plain, no renderer): a sound; it counts its plays and makes no
// sound.
package com.badlogic.gdx.audio;

public class Sound {
	private long plays;

	/** Returns the id of this play. */
	public long play() { return ++plays; }
}
