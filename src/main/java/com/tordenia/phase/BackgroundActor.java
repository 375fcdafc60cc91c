package com.tordenia.phase;

import com.badlogic.gdx.e.a.b_2;

/** Draws a solid light-blue background covering the whole screen. */
class BackgroundActor extends b_2 {
	/**
	 * Both size calls are read again on every draw, so the texture is stretched to their current
	 * values rather than kept at the size it was built with.
	 */
	private final com.badlogic.gdx.graphics.m backgroundRegion;
	
	public BackgroundActor(MatchSession game) {
		com.badlogic.gdx.graphics.k pixmap = new com.badlogic.gdx.graphics.k(com.badlogic.gdx.g.b.b(),
				com.badlogic.gdx.g.b.c(), com.badlogic.gdx.graphics.k.c.RGBA8888);
		pixmap.a(new com.badlogic.gdx.graphics.b(0.340f, 0.750f, 0.940f, 1f));
		pixmap.a(0, 0, com.badlogic.gdx.g.b.b(), com.badlogic.gdx.g.b.c());
		backgroundRegion = new com.badlogic.gdx.graphics.m(pixmap);
		pixmap.d();
		this.a(true);
		game.getHost().getStage().b(this);
	}
	
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		batch.a(backgroundRegion, 0f, 0f, com.badlogic.gdx.g.b.b(), com.badlogic.gdx.g.b.c());
	}
}
