/*
 * Drives the setup screen and its picture chooser with Robolectric clicks, then checks the Intent
 * extras handed to the game and the values left in the preferences. The pick helper joins the two
 * activities by hand: it takes the Intent setup starts, builds PlayerImage from it and returns the
 * grid's result to setup. Every test but the first marks the help as shown before launching,
 * because the seat picture buttons are disabled while the first-visit overlay is up.
 */
package com.tordenia.phase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The game setup (PlaySingle) with its picture grid (PlayerImage) as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest
{
	/**
	 * The assertions rely on the setup screen using this same "hurray" store, so values set here
	 * before launch reach it and values it saves can be read back.
	 */
	private final PreferencesStore prefs = new PreferencesStore(RuntimeEnvironment.getApplication(), "hurray");

	private static int visibility(Activity activity, int id)
	{
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void firstVisitOverlayGoesAwayForGood()
	{
		Activity setup = Robolectric.setupActivity(PlaySingle.class);
		assertEquals(View.VISIBLE, visibility(setup, R.id.helpscreen));
		assertFalse(setup.findViewById(R.id.photo1).isEnabled());

		setup.findViewById(R.id.gotit).performClick();
		assertEquals(View.INVISIBLE, visibility(setup, R.id.helpscreen));
		assertTrue(setup.findViewById(R.id.down).isEnabled());
		// A fresh launch with the overlay already hidden shows that dismissing it was saved, not
		// only applied to the open screen.
		assertEquals(View.INVISIBLE, visibility(Robolectric.setupActivity(PlaySingle.class), R.id.helpscreen));
	}

	/** Taps the picture at the grid position for the seat and hands the choice back to setup. */
	private static void pick(Activity setup, int photo, int position, int pictures)
	{
		setup.findViewById(photo).performClick();
		// The chooser is never really started, so the test takes the Intent setup sent and builds
		// PlayerImage from it, keeping its extras.
		Intent chooser = shadowOf(setup).getNextStartedActivity();
		Activity grid = Robolectric.buildActivity(PlayerImage.class, chooser).setup().get();
		GridView view = (GridView) grid.findViewById(R.id.gridView1);
		// Seat 1 is offered 10 pictures and seats 3 and 4 are offered 11; the extra item at
		// position 10 marks a seat as empty and hides its name field.
		assertEquals(pictures, view.getAdapter().getCount());
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		assertTrue(grid.isFinishing());
		// Delivers the grid's result code and data to setup as if the chooser had returned.
		shadowOf(setup).receiveResult(chooser, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
	}

	@Test
	public void seatPicturesFromTheGridAndTheEmptySeat()
	{
		prefs.markHelpShown();
		Activity setup = Robolectric.setupActivity(PlaySingle.class);
		pick(setup, R.id.photo1, 4, 10);
		assertEquals("", ((Button) setup.findViewById(R.id.photo1)).getText().toString());
		pick(setup, R.id.photo3, 10, 11);
		assertEquals(View.INVISIBLE, visibility(setup, R.id.name3));
		pick(setup, R.id.photo3, 6, 11);
		assertEquals(View.VISIBLE, visibility(setup, R.id.name3));
		pick(setup, R.id.photo4, 10, 11);

		((EditText) setup.findViewById(R.id.name1)).setText("Ann");
		setup.findViewById(R.id.play).performClick();
		Intent game = shadowOf(setup).getNextStartedActivity();
		// Trace: seat 1 took position 4, seat 2 kept its picture, seat 3 ended on position 6 and
		// seat 4 on the empty item, so three players remain with images 5, 2 and 7 (position plus
		// one), and names left blank become "Player n".
		assertEquals(3, game.getIntExtra("PLAYER_COUNT", 0));
		assertEquals(Arrays.asList(5, 2, 7), game.getSerializableExtra("PLAYER_IMAGES"));
		assertEquals(Arrays.asList("Ann", "Player 2", "Player 3"), game.getSerializableExtra("PLAYER_NAMES"));
		// Position 10 is stored as 11, the value the last test writes to empty a seat.
		assertEquals(11, prefs.getPlayerImage(3));
	}

	@Test
	public void setTypesWithTheirHelpPanelsAndPlay()
	{
		prefs.markHelpShown();
		prefs.setSpeed("slow");
		Activity setup = Robolectric.setupActivity(PlaySingle.class);
		setup.findViewById(R.id.down).performClick();
		assertEquals(View.INVISIBLE, visibility(setup, R.id.part1));
		assertEquals(View.VISIBLE, visibility(setup, R.id.part2));

		int[] helps = { R.id.help1, R.id.help2, R.id.help3, R.id.help4, R.id.help5 };
		for (int help : helps) {
			setup.findViewById(help).performClick();
			Dialog panel = ShadowDialog.getLatestDialog();
			assertTrue(panel.isShowing());
			panel.findViewById(R.id.submit).performClick();
			assertFalse(panel.isShowing());
		}

		setup.findViewById(R.id.set3).performClick();
		setup.findViewById(R.id.random).performClick();
		setup.findViewById(R.id.up).performClick();
		assertEquals(View.VISIBLE, visibility(setup, R.id.part1));
		setup.findViewById(R.id.play).performClick();

		Intent game = shadowOf(setup).getNextStartedActivity();
		assertEquals(HurrayActivity.class.getName(), game.getComponent().getClassName());
		// The third set button gives SET_TYPE 2, and the stored "slow" speed is passed through;
		// four players, since no seat was emptied.
		assertEquals(2, game.getIntExtra("SET_TYPE", 0));
		assertEquals("slow", game.getStringExtra("SPEED"));
		assertEquals(4, game.getIntExtra("PLAYER_COUNT", 0));
		assertTrue(prefs.isRandomOrder());
		HashSet<Integer> order = new HashSet<Integer>();
		for (int i = 1; i <= 10; i++) {
			order.add(prefs.getRandomSlot(i));
		}
		// Ten different slots for keys 1 to 10 show that the random order is stored as a
		// permutation.
		assertEquals(10, order.size());
	}

	@Test
	public void tooFewPlayersShowsTheError()
	{
		prefs.markHelpShown();
		for (int seat = 1; seat < 4; seat++) {
			// 11 is the empty-seat picture, so three seats are emptied and one player is left.
			prefs.setPlayerImage(seat, 11);
		}
		Activity setup = Robolectric.setupActivity(PlaySingle.class);
		// a help read first leaves the error in place
		setup.findViewById(R.id.help1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		setup.findViewById(R.id.play).performClick();
		// With one player no game Intent is sent; the alert carries the count error, and the count
		// of 1 is still saved.
		assertNull(shadowOf(setup).getNextStartedActivity());
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(setup.getString(R.string.player_count_error), shadowOf(error).getMessage());
		assertEquals(1, prefs.getPlayerCount());
	}
}
