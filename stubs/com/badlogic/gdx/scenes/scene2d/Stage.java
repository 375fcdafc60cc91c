// Stand-in for libGDX (plain, no renderer): the stage under its real name.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.e.a.h;

public class Stage extends h {
	public Stage() {}
}
