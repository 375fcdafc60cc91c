// Stand-in for libGDX (plain, no renderer): a Screen whose methods do nothing until overridden.
package com.badlogic.gdx;

public class ScreenAdapter implements Screen {
	@Override
	public void render(float delta) {}

	@Override
	public void show() {}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void b() {}

	@Override
	public void c() {}

	@Override
	public void d() {}
}
