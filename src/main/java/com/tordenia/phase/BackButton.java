package com.tordenia.phase;

import com.badlogic.gdx.e.a.b_2;

public class BackButton extends b_2 {
	private MatchSession game;
	private com.badlogic.gdx.graphics.g2d.n buttonTexture;
	
	/**
	 * The constructor adds this button to the host stage itself. Every new instance therefore puts
	 * another button on the stage.
	 */
	public BackButton(MatchSession g) {
		game = g;
	
		buttonTexture = game.getHost().getTextures().getSetting();
		
		layoutButton(this);
		
		/* button listener */
		a(new com.badlogic.gdx.e.a.c.b() {
			@Override
			public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
				super.b(event, x, y);

				if (event.k() > 0)
					return;

				game.getBotController().show();

			}
		});


		a(true);
		
		game.getHost().getStage().b(this);
	}
	
	private void layoutButton(b_2 actor) {
		actor.e(com.badlogic.gdx.g.b.c() / 8f);
		actor.d(com.badlogic.gdx.g.b.b() / 12f);
		actor.d(0, 0);
		// The button sits just left of getSeatMap(), with a gap of b() / 100, and shares its j().
		actor.a(game.getSeatMap().i() - com.badlogic.gdx.g.b.b() / 100f - k(), game.getSeatMap().j());
	}
	

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a g, float parentAlpha) {
		super.a(g, parentAlpha);
		// Unlike CardPileActor, this draws with the actor's own p(), q(), r(), s() and t() values
		// instead of fixed 0, 0, 1, 1, 0.
		g.a(buttonTexture, i(), j() , p(), q(), k(), l(), r(), s(), t());
	}
}
