// Stand-in for libGDX (plain, no renderer): an input event.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent {
	private final int pointer;
	private final Actor listenerActor;

	public InputEvent(int pointer, Actor listenerActor) {
		this.pointer = pointer;
		this.listenerActor = listenerActor;
	}

	/** The pointer: 0 for the first finger. */
	public int getPointer() { return pointer; }

	/** The actor whose listener gets the event. */
	public Actor getListenerActor() { return listenerActor; }
}
