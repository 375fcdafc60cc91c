/*
 * Drives a card phase whose data arrives in stages: the constructor stores part of it, and the
 * phase id, names, extras and timestamp come through setters. create shows a SpinnerScreen, which
 * setTimestamp starts. restart then stores fresh data and swaps in a PhaseRunScreen, whose
 * constructor reads every field through the getters, so setPhaseId and setNames should be called
 * first or it gets 0 and null.
 */
package com.tordenia.phase;

import java.util.ArrayList;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class CardPhaseState extends Game{

	private int phaseId;
	private ArrayList<String> names;
	private ArrayList<Integer> extras;
	private long timestamp;

	private final AssetLoader phaseData = new AssetLoader();

	private ShapeRenderer renderer;
	private GameHost game;
	private boolean host;
	private boolean timed;
	private String label;
	private ArrayList<Integer> values;
	private ArrayList<Integer> ids;

	private SpriteBatch batch;
	private com.badlogic.gdx.utils.c.c viewport;
	
	public CardPhaseState(GameHost controller, boolean admin, boolean localTime,  String msg, ArrayList<Integer> mazoMal, ArrayList<Integer> playMap) {
		game = controller;
		host = admin;
		timed = localTime;
		label = msg;
		values = mazoMal;
		ids = playMap;
	}
	
	@Override
	public void create() {
		batch = new SpriteBatch();
		viewport = new com.badlogic.gdx.utils.c.b(Gdx.graphics.b(), Gdx.graphics.c());
		renderer = new ShapeRenderer();
		setScreen(new SpinnerScreen());
	}

	@Override
	public void resize(int width, int height) {
		viewport.a(width, height, true);
		batch.setProjectionMatrix(viewport.a().f);
		renderer.setProjectionMatrix(viewport.a().f);
	}
	
	public ShapeRenderer getRenderer() {return renderer;}
	
	public AssetLoader getPhaseData() {return phaseData;}

	public int getPhaseId() {return phaseId;}
	
	public ArrayList<String> getNames(){return names;}
	
	public ArrayList<Integer> getValues() {return values;}
	
	public ArrayList<Integer> getIds() {return ids;}

	public String getLabel() {return label;}
	
	public boolean isHost() {return host;}

	public boolean isTimed() {return timed;}
	
	public void quit() {
		Gdx.app.exit();
	}

	public GameHost getGame() {
		return game;
	}

	public void setPhaseId(int id) {
		phaseId = id;
	}

	public void setNames(ArrayList<String> player_names){
		names = player_names;
	}

	public void setTimestamp(long timing) {
		timestamp = timing;
		// Before create has run there is no screen, so the timestamp is only stored.
		if(screen == null)
			return;
		// Exact class match: a subclass of SpinnerScreen would not be started.
		if(screen.getClass() == SpinnerScreen.class) {
			((SpinnerScreen) screen).start();
		}
	}
	
	public long getTimestamp() {
		return timestamp;
	}

	public void setExtras(ArrayList<Integer> numbers) {
		extras = numbers;
	}

	public int getExtra(int index) {
		return extras.get(index);
	}

	/**
	 * Returns the first index whose value equals number (the Integer is unboxed), else -1: with
	 * extras [4, 7, 4], a search for 4 gives 0 and a search for 9 gives -1.
	 */
	public int indexOfExtra(int number) {
		for (int index=0; index < extras.size(); index++) {
			if (extras.get(index) == number)
				return index;
		}
		return -1;
	}

	public void restart(Long timespan, boolean master, boolean timer, String message, ArrayList<Integer>mazoMal, ArrayList<Integer>playMap){
		// Fields are set before PhaseRunScreen is built, since its constructor reads them; a null
		// timespan fails on unboxing here.
		timestamp = timespan;
		host = master;
		timed = timer;
		label = message;
		values = mazoMal;
		ids = playMap;

		//clear the screen before switching to the run screen
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		PhaseRunScreen phase = new PhaseRunScreen(this);
		setScreen(phase);
		// start runs only after setScreen has made the new screen current.
		phase.start();
	}

	/**
	 * Throws ClassCastException unless restart has already made a PhaseRunScreen the current
	 * screen.
	 */
	public void playCard(int pos, Texture texture) {
		((PhaseRunScreen)screen).dispatchDraw(pos, texture);
	}
}
