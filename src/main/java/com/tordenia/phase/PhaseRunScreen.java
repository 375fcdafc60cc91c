/*
 * Runs the live phase as a scene2d stage screen, building its own textures, sound player, messages
 * and fonts from the parent's shared AssetLoader. The constructor copies the parent's current
 * values and hands them, with this screen, to a MatchSession but does not start it. The parent
 * calls start after setScreen, and dispatchDraw later passes player textures on to the same
 * session.
 */
package com.tordenia.phase;

import java.util.ArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.Texture;

public class PhaseRunScreen extends GameServices{

	private final CardPhaseState parent;
	private final Stage root;		//GDX UI Scene2d
	private final GameTextures controller;
	private final SoundPlayer layout;
	private final MessageBundle camera;
	private final FontSet hud;

	private MatchSession runner;
	
	public PhaseRunScreen(CardPhaseState context) {
		parent = context;
		int id = parent.getPhaseId();
		ArrayList<String> names = parent.getNames();
		ArrayList<Integer> values = parent.getValues();
		ArrayList<Integer> textures = parent.getIds();
		String label = parent.getLabel();
		// The session's multiplayer flag comes from the parent's host flag.
		boolean multiplayer = parent.isHost();
		boolean on_timer = parent.isTimed();
		long timestamp = parent.getTimestamp();
		
		root = new RootActor();
		
		controller = new GameTextures(parent.getPhaseData());
		
		layout = new SoundPlayer(parent.getPhaseData(), multiplayer, on_timer);
		
		camera = new MessageBundle();
		
		hud = new FontSet();
		
		runner = new MatchSession(this, id, names, values, textures, timestamp, label, multiplayer, on_timer);
		
		// The stage becomes the input processor, so clicks and keys go to its actors from now on.
		Gdx.input.setInputProcessor(root);
	}

	@Override
	public void render(float delta) {
		// act() reads its own delta from Gdx.graphics instead of the render argument.
		root.act();
		
		root.draw();
		
	}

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

	public CardPhaseState getParent() {
		return parent;
	}

	@Override
	public GameHost getGame() {
		return parent.getGame();
	}

	public void dispatchDraw(int pos, Texture texture) {
		runner.setPlayerTexture(pos, texture);
	}

	public void start() {
		runner.start();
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

}
