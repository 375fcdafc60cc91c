// Stand-in for libGDX (plain, no renderer): an input listener under its short name. Coordinates are the
// actor's own.
package com.badlogic.gdx.e.a;

public class g {
	/** Touch down; returning true takes this touch's drags and its up. */
	public boolean a(f event, float x, float y, int pointer, int button) { return false; }

	/** Touch up. */
	public void b(f event, float x, float y, int pointer, int button) {}

	/** Touch dragged. */
	public void a(f event, float x, float y, int pointer) {}
}
