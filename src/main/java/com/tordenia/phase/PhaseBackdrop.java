/*
 * Shows a texture region from the session host's textures as an actor whose clicks call passTurn
 * on the match session. The constructor fetches the region, runs layoutAt on itself, attaches the
 * click listener and only then passes itself to the host stage. draw paints the stored region
 * after the base actor draw.
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class PhaseBackdrop extends Actor {
	
	private MatchSession host;
	private TextureRegion backdrop;
	
	public PhaseBackdrop(final MatchSession host) {
		this.host = host;
		backdrop = this.host.getHost().getTextures().getYes();
		
		layoutAt(this);
		
		a(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				super.clicked(e, x, y);
				
				// only the primary button passes the turn
				if (e.getPointer() > 0) {
					return;
				}
				
				// Reached only for pointer index 0. The outer field holds the same session that
				// was given to the constructor.
				PhaseBackdrop.this.host.passTurn();
			}
		});
		a(false);
		host.getHost().getStage().b(this);
		
	}
	
	// sizes the actor relative to the screen and centres it horizontally below the middle
	private void layoutAt (Actor at) {
		at.e(com.badlogic.gdx.g.b.c() / 8.0F);
		at.d(com.badlogic.gdx.g.b.b() / 12.0F);
		
		at.d(0.0F, 0.0F);
		at.a(com.badlogic.gdx.g.b.b() / 2.0F - k() / 2.0F,
				com.badlogic.gdx.g.b.c() / 2.0F - com.badlogic.gdx.g.b.c() / 6.0F - l() / 2.0F);
	}
	
	@Override
	public void draw(Batch spriteBatcher, float alpha) {
		super.draw(spriteBatcher, alpha);
		
		spriteBatcher.draw(backdrop, i(), j(), p(), q(), k(),
				l(), r(), s(), t());
	}
}
