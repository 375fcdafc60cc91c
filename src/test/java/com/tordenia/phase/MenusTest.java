/*
 * Drives the three menu activities through Robolectric: each test sets up an activity, clicks
 * views by id, then reads back the intent it started or the dialog it showed. The tap helper
 * returns the next intent recorded on the activity's shadow, so a null result means the click
 * opened a dialog or nothing at all. Values written to the preference store before setup steer
 * what a menu shows, such as the continue button and the rating or share prompts. Dialog button
 * listeners only take effect once the main looper is idled, which press does before it reads the
 * started intent.
 */
package com.tordenia.phase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The top menu (NewMainActivity), the single-player menu (MainActivity) and the online menu (PlayMultiple) as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest
{
	/**
	 * Same store name the activities use, so values set here before setup reach the menu, and
	 * flags the menu saves, such as shared or game-on, can be asserted afterwards.
	 */
	private final PreferencesStore prefs = new PreferencesStore(RuntimeEnvironment.getApplication(), "hurray");

	/** Taps the view and returns the screen it started, or null. */
	private static Intent tap(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only what this
		// click started and not an earlier one.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String opened(Activity activity, int id)
	{
		// If the click started nothing, tap returns null and this throws, which fails a test that
		// expected a screen.
		return tap(activity, id).getComponent().getClassName();
	}

	/** Presses a button of the latest alert dialog; its listener runs from the main looper. */
	private static Intent press(Activity activity, int button)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Without idling the looper the button's work would still be queued and the started intent
		// read below would be null.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Mail opens the email chooser to mail_id; share and rate open their dialogs. */
	private static void mailShareAndRate(Activity menu)
	{
		// The started intent is a chooser that wraps the real send intent in EXTRA_INTENT, so the
		// action and address are read from the inner intent.
		Intent mail = tap(menu, R.id.mail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(menu.getString(R.string.mail_id), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// Share opens no screen; its dialog is recognised by its nothanks view and dismissed
		// before rate is tapped.
		assertNull(tap(menu, R.id.share));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.nothanks));
		ShadowDialog.getLatestDialog().dismiss();
		assertNull(tap(menu, R.id.rate));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar));
	}

	@Test
	public void topMenuButtonsOpenTheirScreens()
	{
		// Each button of the top menu starts its own activity class; singlePlayer leads to the
		// single-player menu.
		Activity menu = Robolectric.setupActivity(NewMainActivity.class);
		assertEquals(MainActivity.class.getName(), opened(menu, R.id.singlePlayer));
		assertEquals(HurrayHelpMain.class.getName(), opened(menu, R.id.help));
		assertEquals(HurraySettingMain.class.getName(), opened(menu, R.id.setting));
		assertEquals(HurrayStatsMain.class.getName(), opened(menu, R.id.stats));
		mailShareAndRate(menu);
	}

	@Test
	public void onlineMenuButtonsOpenTheirScreens()
	{
		Activity menu = Robolectric.setupActivity(PlayMultiple.class);
		assertEquals(HurrayHelpMulti.class.getName(), opened(menu, R.id.help));
		assertEquals(HurraySettingMulti.class.getName(), opened(menu, R.id.setting));
		assertEquals(HurrayStatsMulti.class.getName(), opened(menu, R.id.stats));
		mailShareAndRate(menu);
	}

	@Test
	public void multiplayerAsksToSignInThenOpensOnline()
	{
		NewMainActivity menu = Robolectric.setupActivity(NewMainActivity.class);
		// Before sign-in the multiplayer button starts nothing and shows a login dialog instead.
		assertNull(tap(menu, R.id.multiPlayer));
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());

		login.findViewById(R.id.login_button).performClick();
		// Pressing login both starts the online menu and fills the name view; after that the same
		// multiplayer button opens the online menu directly, with no dialog.
		assertEquals(PlayMultiple.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(((TextView) menu.findViewById(R.id.name)).getText().toString().startsWith("Player"));
		assertEquals(PlayMultiple.class.getName(), opened(menu, R.id.multiPlayer));

		// a player without a picture gets user1, rounded: its corner is clear
		menu.onImageLoaded(null, null, false);
		Bitmap photo = ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.photo)).getDrawable()).getBitmap();
		assertEquals(200, photo.getWidth());
		// The top byte of an ARGB pixel is its alpha; the unsigned shift keeps it in 0..255, so 0
		// means the corner is fully transparent.
		assertEquals(0, photo.getPixel(0, 0) >>> 24);
	}

	@Test
	public void waitingInvitationAsksAndYesJoinsIt()
	{
		// Registered before the activity is set up so that sign-in finds it waiting; the finally
		// block closes it so it cannot reach other tests in the same process.
		Invitation.open(new Invitation("room7", new Player("Ann")));
		try {
			Activity menu = Robolectric.setupActivity(NewMainActivity.class);
			tap(menu, R.id.multiPlayer);
			ShadowDialog.getLatestDialog().findViewById(R.id.login_button).performClick();
			AlertDialog invitation = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(menu.getString(R.string.invitation_body), shadowOf(invitation).getMessage());
			// Yes on the invitation dialog starts a screen that carries the room id as
			// ONLINE_INVITATION.
			assertEquals("room7", press(menu, DialogInterface.BUTTON_POSITIVE).getStringExtra("ONLINE_INVITATION"));
		}
		finally {
			Invitation.close("room7");
		}
	}

	@Test
	public void shareAndRateDialogs()
	{
		Activity menu = Robolectric.setupActivity(MainActivity.class);
		assertNull(tap(menu, R.id.share));
		Dialog share = ShadowDialog.getLatestDialog();
		// The dialog's share button closes the dialog, starts a chooser whose text must hold the
		// app id, and saves the shared flag.
		share.findViewById(R.id.share).performClick();
		assertFalse(share.isShowing());
		Intent sent = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.tordenia.phase"));
		assertTrue(prefs.isShared());

		tap(menu, R.id.rate);
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.submit).performClick();
		assertTrue(rate.isShowing()); // no star yet
		((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
		rate.findViewById(R.id.submit).performClick();
		assertFalse(rate.isShowing());
		assertEquals("market://details?id=com.tordenia.phase",
				shadowOf(menu).getNextStartedActivity().getDataString());
	}

	@Test
	public void singleMenuButtonsOpenTheirScreens()
	{
		Activity menu = Robolectric.setupActivity(MainActivity.class);
		assertEquals(HurrayHelp.class.getName(), opened(menu, R.id.help));
		assertEquals(HurraySetting.class.getName(), opened(menu, R.id.setting));
		assertEquals(HurrayStats.class.getName(), opened(menu, R.id.stats));

		Intent mail = tap(menu, R.id.mail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(menu.getString(R.string.mail_id), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// With no saved game the continue button stays hidden, and start opens the new-game setup
		// screen.
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.continueGame).getVisibility());
		assertEquals(PlaySingle.class.getName(), opened(menu, R.id.startGame));
	}

	@Test
	public void savedGameResumesOrStartsAfresh()
	{
		// A game saved as still on with two players; the extras asserted after continue is tapped
		// are what the menu builds from these stored values.
		prefs.setGameOn(true);
		prefs.setPlayerCount(2);
		prefs.setPlayerImage(1, 11);
		prefs.setPlayerImage(3, 11);
		prefs.setPlayerScore(2, 35);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Activity menu = controller.get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.continueGame).getVisibility());

		Intent game = tap(menu, R.id.continueGame);
		assertEquals(HurrayActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra("PLAYER_COUNT", 0));
		assertEquals(Arrays.asList(1, 3), game.getSerializableExtra("PLAYER_IMAGES"));
		assertEquals(Arrays.asList(0, 35), game.getSerializableExtra("PLAYER_SCORES"));
		assertEquals(new ArrayList<String>(Arrays.asList("Me", "Player 3")), game.getSerializableExtra("PLAYER_NAMES"));

		// With a saved game, starting anew asks first: yes resumes the saved game, no clears the
		// game-on flag and opens the setup screen.
		assertNull(tap(menu, R.id.startGame));
		assertEquals(HurrayActivity.class.getName(), press(menu, DialogInterface.BUTTON_POSITIVE).getComponent().getClassName());

		tap(menu, R.id.startGame);
		assertEquals(PlaySingle.class.getName(), press(menu, DialogInterface.BUTTON_NEGATIVE).getComponent().getClassName());
		assertFalse(prefs.isGameOn());
		// After a pause and resume the menu shows the cleared flag, so continue is hidden again.
		controller.pause().resume();
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.continueGame).getVisibility());
	}

	@Test
	public void ratingThenShareArePromptedOnceAfterEnoughGames()
	{
		// A play count of 2 brings up the rating prompt on launch without marking the game shared;
		// at 3 the share prompt comes instead, and resetting ShadowDialog first lets the count of
		// one shown dialog prove no other prompt opened.
		prefs.setPlayCount(2);
		Robolectric.setupActivity(MainActivity.class);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar));
		assertFalse(prefs.isShared());

		prefs.setPlayCount(3);
		ShadowDialog.reset();
		Robolectric.setupActivity(MainActivity.class);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.nothanks));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
