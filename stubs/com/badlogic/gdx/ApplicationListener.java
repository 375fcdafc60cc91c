// Stand-in for libGDX (plain, no renderer): what the game loop calls.
package com.badlogic.gdx;

public interface ApplicationListener {
	void create();

	void resize(int width, int height);

	void render();
}
