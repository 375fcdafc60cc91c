/*
 * Builds one texture filled with a fixed light-blue colour when constructed, then draws it from
 * the origin on every frame at the same b() and c() size it was built with.
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Draws a solid light-blue background covering the whole screen. */
class BackgroundActor extends Actor {
	private final Texture backgroundRegion;
	
	public BackgroundActor(MatchSession game) {
		Pixmap pixmap = new Pixmap(com.badlogic.gdx.g.b.b(),
				com.badlogic.gdx.g.b.c(), Pixmap.Format.RGBA8888);
		pixmap.setColor(new Color(0.340f, 0.750f, 0.940f, 1f));
		pixmap.fillRectangle(0, 0, com.badlogic.gdx.g.b.b(), com.badlogic.gdx.g.b.c());
		backgroundRegion = new Texture(pixmap);
		// The pixmap is needed only to build the texture, so it is disposed straight away; from
		// then on draw uses only the texture field.
		pixmap.dispose();
		this.a(true);
		game.getHost().getStage().b(this);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(backgroundRegion, 0f, 0f, com.badlogic.gdx.g.b.b(), com.badlogic.gdx.g.b.c());
	}
}
