package com.tordenia.phase;

import android.app.Activity;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Test helper shared by the table tests: a card table (MatchSession) on the engine stand-in with the
 * game's own assets, and the GameHost the table reports to. Moves "from the other devices" are queued in
 * incoming; what the table sends is kept in sent. Single player: the helper is the table's services
 * screen, as PhaseSetupScreen is. Multiplayer: the table runs in the game's own PhaseRunScreen.
 */
class TableFixture extends GameServices implements GameHost {
	final Application app;
	final RootActor stage = new RootActor();
	MatchSession session;
	private GameTextures textures;
	private MessageBundle messages;
	private FontSet fonts;
	private SoundPlayer sound;

	final ArrayDeque<String> incoming = new ArrayDeque<>();
	final ArrayList<String> sent = new ArrayList<>();
	ArrayList<Integer> savedScores, savedPhases;
	boolean savedOver, savedWon;
	/** The stored random phase order (phase of each stage), or null when the phases run in order. */
	int[] phaseOrder;

	private TableFixture() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		app = new Application(activity, new Game() {
			@Override
			public void create() {}
		});
		app.getGraphics().setSize(1280, 720);
		app.makeCurrent();
	}

	/**
	 * A single-player table of phases.length players (seat 1 is the local one, seat n starts with a score
	 * of 10 * (n - 1)), before start().
	 */
	static TableFixture single(int variant, Integer... phases) {
		TableFixture table = new TableFixture();
		((Game) table.app.getApplicationListener()).setScreen(table);
		AssetLoader assets = load(new AssetLoader());
		table.textures = new GameTextures(assets);
		table.sound = new SoundPlayer(assets, false, false);
		table.messages = new MessageBundle();
		table.fonts = new FontSet();
		ArrayList<String> names = new ArrayList<>();
		ArrayList<Integer> icons = new ArrayList<>();
		ArrayList<Integer> scores = new ArrayList<>();
		for (int i = 0; i < phases.length; i++) {
			names.add("P" + (i + 1));
			icons.add(i + 1);
			scores.add(10 * i);
		}
		table.session = new MatchSession(table, phases.length, names, icons, scores,
				new ArrayList<>(Arrays.asList(phases)), "fast", false, false, variant);
		return table;
	}

	/** A started two-player online table (seat 1 local); the shared seed makes seat 2 move first. */
	static TableFixture online() throws Exception {
		long seed = 0;
		while (new java.util.Random(seed).nextInt(2) != 1)
			seed++;
		TableFixture table = online(seed, "Me", "You");
		table.session.start();
		return table;
	}

	/** An online table of these players (seat 1 local, seats in the remote order) on the shared seed, before start(). */
	static TableFixture online(long seed, String... names) throws Exception {
		TableFixture table = new TableFixture();
		ArrayList<Integer> scores = new ArrayList<>(), phases = new ArrayList<>(), order = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			scores.add(0);
			phases.add(1);
			order.add(i);
		}
		CardPhaseState state = new CardPhaseState(table, false, false, "fast", scores, phases);
		state.setPhaseId(names.length);
		state.setNames(new ArrayList<>(Arrays.asList(names)));
		state.setExtras(order);
		state.setTimestamp(seed);
		load(state.getPhaseData());
		PhaseRunScreen screen = new PhaseRunScreen(state);
		((Game) table.app.getApplicationListener()).setScreen(screen);
		Field runner = PhaseRunScreen.class.getDeclaredField("runner");
		runner.setAccessible(true);
		table.session = (MatchSession) runner.get(screen);
		return table;
	}

	private static AssetLoader load(AssetLoader assets) {
		assets.queueInitialAssets();
		assets.queueAssets();
		while (!assets.update()) {
		}
		return assets;
	}

	/** Runs the game's frames for the given time. */
	void run(float seconds) {
		for (float t = 0; t < seconds; t += 0.05f)
			app.frame(0.05f);
	}

	/** Seat index + 1. */
	@SuppressWarnings("unchecked")
	HandArranger player(int index) {
		try {
			Field players = MatchSession.class.getDeclaredField("players");
			players.setAccessible(true);
			return ((ArrayList<HandArranger>) players.get(session)).get(index);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Makes the given seat (index + 1) the one whose turn it is. */
	void current(int index) {
		try {
			Field current = MatchSession.class.getDeclaredField("currentPlayer");
			current.setAccessible(true);
			current.set(session, player(index));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	CardActor card(GameConstants.CardColor color, GameConstants.CardRank rank) {
		return new CardActor(color, rank, session);
	}

	/** A card written "R5" (red five), "G12", "B1", "Y7", "W" (wild) or "S" (skip). */
	CardActor card(String name) {
		if (name.equals("W"))
			return card(GameConstants.CardColor.RED, GameConstants.CardRank.WILD);
		if (name.equals("S"))
			return card(GameConstants.CardColor.RED, GameConstants.CardRank.SKIP);
		GameConstants.CardColor color = GameConstants.CardColor.RED;
		for (GameConstants.CardColor c : GameConstants.CardColor.values())
			if (c.name().charAt(0) == name.charAt(0))
				color = c;
		return card(color, GameConstants.CardRank.values()[Integer.parseInt(name.substring(1)) - 1]);
	}

	// The table's services, as PhaseSetupScreen gives them.
	@Override
	public GameTextures getTextures() { return textures; }

	@Override
	public MessageBundle getMessages() { return messages; }

	@Override
	public com.badlogic.gdx.scenes.scene2d.Stage getStage() { return stage; }

	@Override
	public FontSet getFonts() { return fonts; }

	@Override
	public SoundPlayer getSoundPlayer() { return sound; }

	@Override
	public GameHost getGame() { return this; }

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
	}

	@Override
	public void show() {}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void b() {}

	@Override
	public void c() {}

	@Override
	public void d() {}

	// The host the table reports to.
	@Override
	public void runOnUiThread(Runnable runThis) { runThis.run(); }

	@Override
	public void saveState() {}

	@Override
	public void setDifficulty(int difficulty) {}

	@Override
	public void setSoundEnabled(boolean soundEnabled) {}

	@Override
	public void restoreState(byte[] matchState) { sent.add(new String(matchState)); }

	@Override
	public void setPlayerCount(int playerCount) {}

	@Override
	public int getScore() { return -1; }

	@Override
	public boolean isGameOver() { return !incoming.isEmpty(); }

	@Override
	public void reset() {}

	@Override
	public void setPaused(boolean pauseGame) {}

	@Override
	public void applyMove(ArrayList<Integer> scores, ArrayList<Integer> phases, boolean over, boolean won) {
		savedScores = scores;
		savedPhases = phases;
		savedOver = over;
		savedWon = won;
	}

	@Override
	public int getPlayerScore(int playerNumber) {
		return phaseOrder == null ? playerNumber : phaseOrder[playerNumber - 1];
	}

	@Override
	public String getSaveData() { return incoming.peek(); }

	@Override
	public void finishGame() { incoming.poll(); }
}
