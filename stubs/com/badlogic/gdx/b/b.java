// Stand-in for libGDX (plain, no renderer): a sound under its short name; it counts its plays and makes no
// sound.
package com.badlogic.gdx.b;

public class b {
	private long plays;

	/** Play; returns the id of this play. */
	public long a() { return ++plays; }
}
