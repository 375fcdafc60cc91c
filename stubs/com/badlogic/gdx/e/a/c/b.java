// Stand-in for libGDX (plain, no renderer): a click listener under its short name; a touch that goes down
// and up on the actor is a click.
package com.badlogic.gdx.e.a.c;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.e.a.g;

public class b extends g {
	@Override
	public boolean a(f event, float x, float y, int pointer, int button) { return true; }

	@Override
	public void b(f event, float x, float y, int pointer, int button) {
		b_2 actor = event.getListenerActor();
		if (x >= 0 && y >= 0 && x <= actor.k() && y <= actor.l())
			b(event, x, y);
	}

	/** Clicked. */
	public void b(f event, float x, float y) {}
}
