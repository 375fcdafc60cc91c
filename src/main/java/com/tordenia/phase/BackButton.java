/*
 * An actor, placed from the seat map's values, that asks the bot controller to show when clicked
 * by the first pointer, and that draws the getSetting texture using its own stored values.
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class BackButton extends Actor {
	private MatchSession game;
	private TextureRegion buttonTexture;
	
	public BackButton(MatchSession g) {
		game = g;
	
		buttonTexture = game.getHost().getTextures().getSetting();
		
		layoutButton(this);
		
		/* button listener */
		a(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				// Pointer 0 is the first touch; clicks from any further finger are ignored.
				if (event.getPointer() > 0)
					return;

				game.getBotController().show();

			}
		});


		a(true);
		
		game.getHost().getStage().b(this);
	}
	
	private void layoutButton(Actor actor) {
		actor.e(com.badlogic.gdx.g.b.c() / 8f);
		actor.d(com.badlogic.gdx.g.b.b() / 12f);
		actor.d(0, 0);
		// k() is read after the calls above have run on this same actor, so the offset depends on
		// their order.
		actor.a(game.getSeatMap().i() - com.badlogic.gdx.g.b.b() / 100f - k(), game.getSeatMap().j());
	}
	

	@Override
	public void draw(Batch g, float parentAlpha) {
		super.draw(g, parentAlpha);
		g.draw(buttonTexture, i(), j() , p(), q(), k(), l(), r(), s(), t());
	}
}
