// Stand-in for libGDX (plain, no renderer): a sound; it counts its plays and makes no
// sound.
package com.badlogic.gdx.audio;

public class Sound {
	private long plays;

	/** Play; returns the id of this play. */
	public long a() { return ++plays; }
}
