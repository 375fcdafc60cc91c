package com.tordenia.phase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.tordenia.phase.GameConstants.CardRank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The single-player game in HurrayActivity, played by touch on its game view: the local player (seat 1)
 * draws and discards, the computers play on their own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class HurrayActivityTest {
	private final PreferencesStore prefs = new PreferencesStore(RuntimeEnvironment.getApplication(), "hurray");
	private HurrayActivity activity;
	private View view;

	/** Starts the game as PlaySingle does: seats whose image is 11 are empty and left out of the lists. */
	private void start(String speed, boolean on, int setType, int[] images, int[] scores, int[] phases) {
		ArrayList<Integer> icons = new ArrayList<>(), offsets = new ArrayList<>(), levels = new ArrayList<>();
		ArrayList<String> names = new ArrayList<>();
		for (int i = 0, j = 0; i < 4; i++) {
			prefs.setPlayerImage(i, images[i]);
			if (images[i] != 11) {
				icons.add(images[i]);
				names.add("P" + i);
				offsets.add(scores[j]);
				levels.add(phases[j++]);
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HurrayActivity.class)
				.putExtra("PLAYER_COUNT", icons.size()).putExtra("SPEED", speed).putExtra("SOUND", on)
				.putExtra("MUSIC", on).putExtra("SET_TYPE", setType).putExtra("REMOVE_ADS", false)
				.putExtra("PLAYER_SCORES", offsets).putExtra("PLAYER_NAMES", names)
				.putExtra("PLAYER_IMAGES", icons).putExtra("PLAYER_PHASES", levels);
		activity = Robolectric.buildActivity(HurrayActivity.class, intent).setup().get();
		view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		run(1000);
	}

	private static void run(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The table's actors of a type (by class name for the panels' own buttons), bottom first. */
	@SuppressWarnings("unchecked")
	private static List<Actor> actors(String type) throws Exception {
		Field field = Stage.class.getDeclaredField("actors");
		field.setAccessible(true);
		List<Actor> found = new ArrayList<>();
		for (Actor actor : (List<Actor>) field.get(Gdx.input.getInputProcessor()))
			if (Class.forName("com.tordenia.phase." + type).isInstance(actor))
				found.add(actor);
		return found;
	}

	private static <T> T actor(Class<T> type) throws Exception {
		return type.cast(actors(type.getSimpleName()).get(0));
	}

	private static boolean visible(Actor actor) throws Exception {
		Field field = Actor.class.getDeclaredField("visible");
		field.setAccessible(true);
		return field.getBoolean(actor);
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, view.getHeight() - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void tap(Actor actor) {
		drag(actor, actor);
	}

	/**
	 * Presses one actor (left of its middle, where the next card of a hand does not cover it), moves in
	 * small steps to the middle of the other and lets go.
	 */
	private void drag(Actor from, Actor to) {
		float x = from.i() + from.k() / 4, y = from.j() + from.l() / 2;
		float toX = to.i() + to.k() / 2, toY = to.j() + to.l() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10);
		touch(MotionEvent.ACTION_UP, toX, toY);
		run(100);
	}

	/**
	 * Plays the local player's turns until the standings show: the draw alternates between the discard
	 * pile and the deck, then the first card that is not a SKIP goes onto the discard pile.
	 */
	private void playRound() throws Exception {
		SortedHandArea me = actor(SortedHandArea.class);
		CardDeck discards = actor(CardDeck.class);
		boolean fromPile = true;
		for (int i = 0; i < 6000 && !visible(actor(PhaseSelectPanel.class)); i++) {
			if (me.isInteractive() && !me.isDisabled()) {
				CardActor top = discards.peekTop();
				tap(fromPile && top != null && top.getKind() != CardRank.SKIP ? top : actor(CardPileActor.class));
				fromPile = !fromPile;
			} else if (me.isInteractive()) {
				for (CardActor card : me.cards)
					if (card.getKind() != CardRank.SKIP) {
						drag(card, discards);
						break;
					}
			}
			run(100);
		}
		assertTrue(visible(actor(PhaseSelectPanel.class)));
	}

	private String startedActivity() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void aRoundPlaysToItsEndAndIsStored() throws Exception {
		// seat 2 is empty, so the three players are stored in slots 0, 2 and 3
		start("fast", false, 0, new int[] {1, 11, 3, 4}, new int[] {5, 10, 20}, new int[] {1, 1, 1});
		tap(actor(SortButton.class));
		List<CardActor> hand = new ArrayList<>(actor(SortedHandArea.class).cards);
		hand.removeIf(card -> card.getKind() == CardRank.WILD || card.getKind() == CardRank.SKIP);
		hand.sort(Comparator.comparing(CardActor::i));
		for (int i = 1; i < hand.size(); i++)
			assertTrue(hand.get(i - 1).getValue().compareTo(hand.get(i).getValue()) <= 0);

		playRound();
		assertTrue(prefs.isGameOn());
		// the local player only drew and discarded: ten cards of at least 5 points each, still phase 1
		assertTrue(prefs.getPlayerScore(0) >= 5 + 50);
		assertEquals(1, prefs.getPlayerPhase(0));
		// the computer that went out laid its phase and added nothing to its score
		boolean second = prefs.getPlayerScore(2) == 10 && prefs.getPlayerPhase(2) == 2;
		boolean third = prefs.getPlayerScore(3) == 20 && prefs.getPlayerPhase(3) == 2;
		assertTrue(second || third);

		// no ad is ready, so Continue goes straight back to the menu
		tap(actors("PhaseSelectPanel$NextPhaseButton").get(0));
		run(100);
		assertEquals(MainActivity.class.getName(), startedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void phaseTenCompletedEndsTheGame() throws Exception {
		start("fast", false, 4, new int[] {1, 2, 11, 11}, new int[] {0, 0}, new int[] {10, 10});
		prefs.setGameOn(true);
		playRound();
		tap(actors("PhaseSelectPanel$NextPhaseButton").get(0));
		run(100);
		assertTrue(visible(actor(RoundResultPanel.class)));
		assertFalse(prefs.isGameOn());
		assertEquals(1, prefs.getTotalPlayed());
		assertEquals(0, prefs.getTotalWon());

		tap(actors("RoundResultPanel$ContinueButton").get(0));
		run(100);
		assertEquals(MainActivity.class.getName(), startedActivity());
	}

	@Test
	public void theSettingsPanelStoresSpeedSoundAndMusic() throws Exception {
		start("slow", true, 0, new int[] {1, 2, 11, 11}, new int[] {0, 0}, new int[] {1, 1});
		PhaseTable settings = actor(PhaseTable.class);
		tap(actor(BackButton.class));
		assertTrue(visible(settings));
		// slow, medium, fast; sound on, off; music on, off
		List<Actor> options = actors("PhaseTable$OptionButton");
		tap(options.get(2));
		tap(options.get(4));
		tap(options.get(6));
		assertEquals("fast", prefs.getSpeed());
		assertFalse(prefs.isSoundOn());
		assertFalse(prefs.isMusicOn());

		tap(actors("PhaseTable$DeckLabel").get(0));
		assertFalse(visible(settings));
	}

	@Test
	public void largeLabelsUseALargerFontThanSmallOnes() {
		FontSet fonts = TableFixture.single(0, 1, 1).getFonts();
		assertTrue(fonts.getLargeLabelStyle().font.height("OK") > fonts.getSmallLabelStyle().font.height("OK"));
	}

	@Test
	public void yesInTheExitDialogReturnsToTheMenu() throws Exception {
		start("fast", false, 0, new int[] {1, 2, 11, 11}, new int[] {0, 0}, new int[] {1, 1});
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		assertEquals(MainActivity.class.getName(), startedActivity());
		assertTrue(activity.isFinishing());
	}
}
