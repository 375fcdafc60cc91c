/*
 * Holds the setup data for a card phase and the shared drawing objects, acting as the libGDX Game
 * that hands them to its screens. The constructor stores each list by reference, so later changes
 * the caller makes to those lists show through the getters. create builds the sprite batch,
 * viewport and shape renderer and then switches to a TimerScreen. PhaseSetupScreen reads these
 * getters once, in its own constructor.
 */
package com.tordenia.phase;

import java.util.ArrayList;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class CardPhaseScreen extends Game {

	private SpriteBatch batch;
	
	private com.badlogic.gdx.utils.c.c viewport;
	
	private ShapeRenderer renderer;
	
	private final GameHost game;
	
	private final AssetLoader phaseData = new AssetLoader();
	
	private final int phaseId;
	private final ArrayList<String> names;
	private final ArrayList<Integer> values;
	private final ArrayList<Integer> ids;
	private final ArrayList<Integer> extras;
	private final String label;
	private final boolean online;
	private final boolean timed;
	private final int count;
	
	public CardPhaseScreen(GameHost game, int id, ArrayList<String> name_list, ArrayList<Integer> value_list, ArrayList<Integer> asset_list, ArrayList<Integer> extra_list, String msg, boolean multiplayer, boolean on_timer, int hand_size, boolean cards_hidden) {
		this.game = game;
		phaseId = id;
		names = name_list;
		values = value_list;
		ids = asset_list;
		extras = extra_list;
		label = msg;
		online = multiplayer;
		timed = on_timer;
		count = hand_size;
	}

	@Override
	public void create() {//game init
		batch = new SpriteBatch();
		viewport = new com.badlogic.gdx.utils.c.b(Gdx.graphics.b(), Gdx.graphics.c());
		renderer = new ShapeRenderer();
		setScreen(new TimerScreen());
	}

	@Override
	public void resize(int width, int height) {
		// Both renderers take the same matrix from the viewport, so sprites and shapes line up
		// after every resize.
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
	
	public ArrayList<Integer> getExtras() {return extras;}

	public String getLabel() {return label;}
	
	public boolean isOnline() {return online;}

	public boolean isTimed() {return timed;}

	public int getCount() {return count;}

	/**
	 * Ends the whole application through Gdx.app, not just this phase.
	 */
	public void shutDown() {
		Gdx.app.exit();
	}
	
	public Application getApp() {return Gdx.app;}
	
	public GameHost getGame() {
		return game;
	}
}
