// Stand-in for libGDX (plain, no renderer): an input event under its short name.
package com.badlogic.gdx.e.a;

public class f {
	private final int pointer;
	private final b_2 listenerActor;

	public f(int pointer, b_2 listenerActor) {
		this.pointer = pointer;
		this.listenerActor = listenerActor;
	}

	/** The pointer: 0 for the first finger. */
	public int k() { return pointer; }

	/** The actor whose listener gets the event. */
	public b_2 getListenerActor() { return listenerActor; }
}
