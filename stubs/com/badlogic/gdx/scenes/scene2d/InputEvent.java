// Stand-in for libGDX (plain, no renderer): the input event under its real name.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.e.a.f;

public class InputEvent extends f {
	public InputEvent(int pointer, b_2 listenerActor) {
		super(pointer, listenerActor);
	}
}
