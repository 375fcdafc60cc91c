// Stand-in for libGDX (plain, no renderer): the click listener under its real name.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ClickListener extends com.badlogic.gdx.e.a.c.b {
	@Override
	public void b(f event, float x, float y) { clicked((InputEvent) event, x, y); }

	public void clicked(InputEvent event, float x, float y) {}
}
