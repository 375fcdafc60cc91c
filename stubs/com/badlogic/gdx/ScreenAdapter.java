// Stand-in for libGDX (plain, no renderer): a Screen whose per-frame call reaches render(float).
package com.badlogic.gdx;

public class ScreenAdapter implements Screen {
	@Override
	public void a(float delta) { render(delta); }

	public void render(float delta) {}

	@Override
	public void a() {}

	@Override
	public void a(int width, int height) {}

	@Override
	public void b() {}

	@Override
	public void c() {}

	@Override
	public void d() {}
}
