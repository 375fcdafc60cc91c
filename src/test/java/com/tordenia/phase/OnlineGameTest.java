/*
 * Runs two online game activities in one Robolectric process, the second joining the room the
 * first opened through Invitation, and checks that moves made on one table appear on the other.
 * Private state is reached by reflection: field walks from the activity's game to its current
 * screen and then to the MatchSession runner, whose players list holds the local player at index 0
 * and the other player at index 1. Game time only advances when run idles the main looper, so each
 * touch, tap and drag is followed by some looper time before anything is asserted. Touches are
 * real MotionEvents dispatched to the game view, so moves travel the same input path a finger
 * would.
 */
package com.tordenia.phase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.games.multiplayer.Invitation;
import com.tordenia.phase.GameConstants.CardColor;
import com.tordenia.phase.GameConstants.CardRank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Two online games in one process play through the room stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameTest {
	private static HurrayActivityMulti open(String invitation) {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		// Each open installs a fresh games helper on the application and begins sign-in before the
		// activity is built, so every game starts from the same sign-in state.
		app.gamesHelper = new com.google.example.games.basegameutils.GameHelper(null, 1);
		app.gamesHelper.setup(new com.google.example.games.basegameutils.GameHelper.GameHelperListener() {
			public void onSignInFailed() {}
			public void onSignInSucceeded() {}
		});
		app.gamesHelper.beginUserInitiatedSignIn();
		// Sound and music off, fast speed, and four zero scores with phase 1 for each seat start a
		// fresh match; with no invitation the activity opens a new room, with one it joins that
		// room.
		Intent intent = new Intent(app, HurrayActivityMulti.class).putExtra("SOUND", false).putExtra("MUSIC", false)
				.putExtra("SPEED", "fast").putExtra("PLAYER_SCORES", new ArrayList<>(Arrays.asList(0, 0, 0, 0)))
				.putExtra("PLAYER_PHASES", new ArrayList<>(Arrays.asList(1, 1, 1, 1)));
		if (invitation != null)
			intent.putExtra("ONLINE_INVITATION", invitation);
		return Robolectric.buildActivity(HurrayActivityMulti.class, intent).setup().get();
	}

	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		// getDeclaredField only finds fields declared on that exact class, so callers name the
		// declaring class, such as Game for the screen field.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static MatchSession session(HurrayActivityMulti activity) throws Exception {
		Object screen = field(field(activity, HurrayActivityMulti.class, "game"), Game.class, "screen");
		return (MatchSession) field(screen, PhaseRunScreen.class, "runner");
	}

	@SuppressWarnings("unchecked")
	private static HandArranger player(MatchSession session, int index) throws Exception {
		return ((ArrayList<HandArranger>) field(session, MatchSession.class, "players")).get(index);
	}

	private static void run(double seconds) {
		// Runs the main-looper tasks due within that span; without it nothing the touches set off
		// would happen before the assertions.
		ShadowLooper.idleMainLooper((long) (seconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** A touch on the game view at a point of the stage (y up). */
	private static void touch(HurrayActivityMulti activity, int action, float x, float y) {
		// The game view is the first child of the first child of the content frame.
		View view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Android's y grows downward, so the stage y is flipped against the view height.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() - y, 0));
	}

	/** A press on the actor, a drag to the point and a release there. */
	private static void drag(HurrayActivityMulti activity, Actor actor, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, actor.i() + actor.k() / 2, actor.j() + actor.l() / 2);
		// a card follows the finger, so the second move finds it centred there
		touch(activity, MotionEvent.ACTION_MOVE, x, y);
		touch(activity, MotionEvent.ACTION_MOVE, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		// Three seconds of looper time let the drop finish before the caller goes on.
		run(3);
	}

	private static void drag(HurrayActivityMulti activity, Actor actor, Actor onto) {
		drag(activity, actor, onto.i() + onto.k() / 2, onto.j() + onto.l() / 2);
	}

	/** Gives the hand these cards (colour initial and rank, S for a skip), as the deal would. */
	private static void deal(MatchSession session, HandArranger hand, String... names) {
		for (CardActor card : hand.cards)
			card.a();
		hand.cards.clear();
		for (String name : names) {
			// A name whose initial matches no colour, such as S, stays red; S gives a skip, and
			// any other name's number n picks CardRank index n-1, so G2 is green with index 1.
			CardColor color = CardColor.RED;
			for (CardColor c : CardColor.values())
				if (c.name().charAt(0) == name.charAt(0))
					color = c;
			hand.addCard(new CardActor(color, name.equals("S") ? CardRank.SKIP
					: CardRank.values()[Integer.parseInt(name.substring(1)) - 1], session), false);
		}
		hand.onBegin();
		hand.onUpdate();
	}

	private static void tap(HurrayActivityMulti activity, Actor actor) {
		// Down and up at the same point with no move between, so the game reads a tap, not a drag.
		touch(activity, MotionEvent.ACTION_DOWN, actor.i() + 1, actor.j() + 1);
		touch(activity, MotionEvent.ACTION_UP, actor.i() + 1, actor.j() + 1);
		run(3);
	}

	private static ArrayList<String> keys(HandArranger hand) {
		ArrayList<String> keys = new ArrayList<>();
		for (CardActor card : hand.cards)
			keys.add(card.toKeyString());
		// Sorting makes the comparison ignore the order each table keeps the cards in.
		Collections.sort(keys);
		return keys;
	}

	@Test
	public void aTurnOfEachKindShowsOnTheOtherTable() throws Exception {
		HurrayActivityMulti first = open(null);
		java.util.List<Invitation> open = Invitation.openTo(null);
		HurrayActivityMulti second = open(open.get(open.size() - 1).getInvitationId());
		// Twelve seconds let the second table join and both tables deal before seats are read.
		run(12);
		// the table whose own player moves first plays; the other shows that player at its seat 2
		boolean firstMoves = session(first).getCurrentPlayer() == player(session(first), 0);
		HurrayActivityMulti mover = firstMoves ? first : second;
		MatchSession here = session(mover), there = session(firstMoves ? second : first);
		HandArranger me = player(here, 0), meThere = player(there, 1), them = player(there, 0);
		assertEquals(me.getName(), meThere.getName());
		assertEquals(player(here, 1).getName(), them.getName());
		assertNotNull(meThere.getIcon());
		assertSame(meThere, there.getCurrentPlayer());
		// Both tables show the mover's same cards and the same top discard, so both dealt the same
		// round.
		assertEquals(keys(me), keys(meThere));
		assertEquals(here.getPlayedPile().peekTop().toKeyString(), there.getPlayedPile().peekTop().toKeyString());
		String[] hand = {"R5", "G5", "B5", "R7", "G7", "B7", "Y7", "S", "B1", "G2"};
		// The same hand is forced onto both tables so the card labels used below exist on each.
		deal(here, me, hand);
		deal(there, meThere, hand);

		tap(mover, here.getDeck());
		// Drawing on the mover's table raises the mirrored hand from 10 to 11 on the other.
		assertEquals(11, meThere.getHandSize());

		// two sets of three, then the confirm button
		for (String key : new String[] {"2#4", "1#4", "0#4"})
			drag(mover, me.findCardByLabel(key, null), me.board.getSlot(0));
		for (String key : new String[] {"2#6", "1#6", "0#6"})
			drag(mover, me.findCardByLabel(key, null), me.board.getSlot(1));
		tap(mover, (Actor) field(here, MatchSession.class, "inputController"));
		// Confirming copies the laid phase across: the mirrored player is dealing and its first
		// slot holds three cards.
		assertTrue(meThere.isDealing());
		assertEquals(3, meThere.board.getSlot(0).cards.size());

		// a hit: the fourth seven at the end of the sevens
		CardPile sevens = me.board.getSlot(1);
		// The drop point is centred on the private right marker's bounds across and on the sevens
		// pile up and down, so the card is added at that end.
		FrameBorder end = (FrameBorder) field(sevens, CardPile.class, "rightMarker");
		drag(mover, me.findCardByLabel("3#6", null), end.getBoundsX() + end.getBoundsWidth() / 2, sevens.j() + sevens.l() / 2);
		assertEquals(4, meThere.board.getSlot(1).cards.size());

		// a skip: the other player loses the turn, which comes back here without its drawing
		drag(mover, me.findCardByLabel("2#12", null), player(here, 1).board);
		// Extra time for the skipped turn to pass back to this player.
		run(3);
		// 11 after the draw, less six laid, one hit and the skip leaves 3; the other player,
		// having lost the turn without drawing, still holds 10.
		assertEquals(3, meThere.getHandSize());
		assertEquals(10, them.getHandSize());
		assertSame(meThere, there.getCurrentPlayer());

		tap(mover, here.getDeck());
		// Draw then discard: 3 + 1 - 1 keeps the hand at 3, and the turn passes to the other seat.
		drag(mover, me.findCardByLabel("0#0", null), here.getPlayedPile());
		assertEquals("0#0", there.getPlayedPile().peekTop().toKeyString());
		assertEquals(3, meThere.getHandSize());
		assertSame(them, there.getCurrentPlayer());
		// nothing came back to the sender
		assertEquals(10, player(here, 1).getHandSize());

		// the next round: both tables deal from the same next seed
		for (HurrayActivityMulti game : new HurrayActivityMulti[] {first, second}) {
			// Each table's GameHost saveState is passed to the app's a method; after three seconds
			// the mover's new hand must read the same on both tables.
			GameHost bridge = ((CardPhaseState) field(game, HurrayActivityMulti.class, "game")).getGame();
			((Application) field(game, HurrayActivityMulti.class, "app")).a(bridge::saveState);
		}
		run(3);
		assertEquals(keys(player(session(mover), 0)), keys(player(session(firstMoves ? second : first), 1)));
	}

	@Test
	public void aFailedJoinLeavesForAFreshMenuWhoseCreateOpensANewRoom() {
		// Joining a room id that no open invitation has ends the activity and sends it back to the
		// online menu with CLEAR_TOP, so an existing menu below is brought back rather than
		// stacked.
		HurrayActivityMulti game = open("gone");
		assertTrue(game.isFinishing());
		Intent back = shadowOf(game).getNextStartedActivity();
		assertEquals(PlayMultiple.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		PlayMultiple menu = Robolectric.buildActivity(PlayMultiple.class, back).setup().get();
		// That returned menu's create starts a game with no invitation; the game stays open, and a
		// second game joining the newest room also stays open.
		menu.findViewById(R.id.create_game).performClick();
		Intent created = shadowOf(menu).getNextStartedActivity();
		assertFalse(created.hasExtra("ONLINE_INVITATION"));
		assertFalse(Robolectric.buildActivity(HurrayActivityMulti.class, created).setup().get().isFinishing());
		java.util.List<Invitation> open = Invitation.openTo(null);
		assertFalse(open(open.get(open.size() - 1).getInvitationId()).isFinishing());
	}

	@Test
	public void theMenuStartsAGameFromCreateAnInboxPickOrAnInvitation() {
		// An online score of 40 is stored first, yet create still passes four zero scores to the
		// new game.
		new PreferencesStore(RuntimeEnvironment.getApplication(), "hurray").setPlayerScoreOnline(0, 40);
		PlayMultiple menu = Robolectric.buildActivity(PlayMultiple.class).setup().get();
		menu.findViewById(R.id.create_game).performClick();
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(HurrayActivityMulti.class.getName(), game.getComponent().getClassName());
		assertEquals(Arrays.asList(0, 0, 0, 0), game.getSerializableExtra("PLAYER_SCORES"));
		assertFalse(game.hasExtra("ONLINE_INVITATION"));

		menu.findViewById(R.id.join_game).performClick();
		Intent inbox = shadowOf(menu).getNextStartedActivity();
		// A cancelled inbox result starts nothing; an OK result with an invitation starts the game
		// joining that room id.
		shadowOf(menu).receiveResult(inbox, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(menu).getNextStartedActivity());
		shadowOf(menu).receiveResult(inbox, Activity.RESULT_OK,
				new Intent().putExtra("invitation", new Invitation("room7", null)));
		assertEquals("room7", shadowOf(menu).getNextStartedActivity().getStringExtra("ONLINE_INVITATION"));

		// A menu opened with an invitation extra forwards it straight to a new game.
		PlayMultiple invited = Robolectric.buildActivity(PlayMultiple.class,
				new Intent().putExtra("ONLINE_INVITATION", "room8")).setup().get();
		assertEquals("room8", shadowOf(invited).getNextStartedActivity().getStringExtra("ONLINE_INVITATION"));
	}
}
