/*
 * Builds the setup step of a card phase as a scene2d stage screen, reading all data from the
 * CardPhaseScreen once in the constructor. It creates textures, sounds, messages and fonts, then a
 * MatchSession that also gets the extras and hand size, and starts it at once. The session is held
 * only in a local variable, so this screen has no later way to reach it.
 */
package com.tordenia.phase;

import java.util.ArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class PhaseSetupScreen extends GameServices{
	
	private final CardPhaseScreen setup;
	
	private final Stage root;
	private final GameTextures controller;
	private final SoundPlayer layout;
	private final MessageBundle camera;
	private final FontSet hud;
	
	public PhaseSetupScreen(CardPhaseScreen context) {
		setup = context;
		
		int id = setup.getPhaseId();
		ArrayList<String> names = setup.getNames();
		ArrayList<Integer> values = setup.getValues();
		ArrayList<Integer> textures = setup.getIds();
		ArrayList<Integer> extras = setup.getExtras();
		String label = setup.getLabel();
		boolean multiplayer = setup.isOnline();
		boolean on_timer = setup.isTimed();
		int hand_size = setup.getCount();
		
		root = new RootActor();
		
		controller = new GameTextures(setup.getPhaseData());
		
		layout = new SoundPlayer(setup.getPhaseData(), multiplayer, on_timer);
		
		camera = new MessageBundle();
		
		hud = new FontSet();
		
		MatchSession runner = new MatchSession(this, id, names,
				values, textures, extras,
				label, multiplayer, on_timer, hand_size);
		
		// Input goes to the stage before the session starts.
		Gdx.input.setInputProcessor(root);
		
		runner.start();
	}
	
	@Override
	public void render(float delta) {
		// act() uses the Gdx.graphics delta, not the render argument.
		root.act();
		
		root.draw();
		
	}

	@Override
	public void show() {}

	@Override
	public void resize(int i1, int i2) {}

	@Override
	public void b() {}

	@Override
	public void c() {}

	@Override
	public void d() {}

	@Override
	public GameTextures getTextures() {
		return controller;
	}

	@Override
	public MessageBundle getMessages() {
		return camera;
	}

	@Override
	public SoundPlayer getSoundPlayer() {
		return layout;
	}

	@Override
	public Stage getStage() {
		return root;
	}

	@Override
	public FontSet getFonts() {
		return hud;
	}

	@Override
	public GameHost getGame() {
		return setup.getGame();
	}
}
