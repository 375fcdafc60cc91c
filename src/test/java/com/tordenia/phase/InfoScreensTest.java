/*
 * Drives the stats, help and settings activities under Robolectric by clicking their tab views and
 * controls, and checks which fragment is visible, the totals shown from the "hurray" store and the
 * values the settings screen writes back; one test recreates the screens to cover the saved-state
 * path.
 */
package com.tordenia.phase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stats, help and settings screens as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest
{
	private final PreferencesStore prefs = new PreferencesStore(RuntimeEnvironment.getApplication(), "hurray");

	private static boolean shows(Activity activity, Class<?> fragment)
	{
		// Idling the main looper first lets pending fragment transactions and click work run
		// before the fragment, found by its class-name tag as HurrayHelp adds it, is checked.
		shadowOf(Looper.getMainLooper()).idle();
		FragmentManager manager = activity.getFragmentManager();
		return manager.findFragmentByTag(fragment.getName()).isVisible();
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void statsTabShowsTotalsThenAchievementsTabSwaps()
	{
		prefs.setTotalPlayed(5);
		prefs.setTotalWon(2);
		prefs.setBestScore(40);
		prefs.setTotalPlayedOnline(1);
		Activity stats = Robolectric.setupActivity(HurrayStatsMain.class);

		assertTrue(shows(stats, StatsFragment.class));
		assertFalse(shows(stats, AchievementsFragment.class));
		assertEquals("5", text(stats, R.id.games_played));
		assertEquals("2", text(stats, R.id.games_won));
		assertEquals("40", text(stats, R.id.best_score));
		assertEquals("1", text(stats, R.id.games_played_online));
		// No online best score was stored, and the screen is expected to show "-" for it.
		assertEquals("-", text(stats, R.id.best_score_online));

		stats.findViewById(R.id.achievements).performClick();
		assertTrue(shows(stats, AchievementsFragment.class));
		assertFalse(shows(stats, StatsFragment.class));
		stats.findViewById(R.id.stats).performClick();
		assertTrue(shows(stats, StatsFragment.class));
	}

	/** How many fragment views the screen's container shows: one tab's at a time. */
	private static int shownViews(Activity activity)
	{
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.main_fragment);
		int shown = 0;
		// A tab's view counts when VISIBLE; hidden fragments keep their views in the container, so
		// more than one visible child would mean two tabs showing.
		for (int i = 0; i < container.getChildCount(); i++)
			if (container.getChildAt(i).getVisibility() == View.VISIBLE)
				shown++;
		return shown;
	}

	@Test
	public void statsAndHelpShowOneTabAfterBeingRecreated()
	{
		// recreate() runs onCreate again with saved state, the branch in which the fragments are
		// found by tag instead of added, and the count checks that no tab shows a second view.
		Activity stats = Robolectric.buildActivity(HurrayStatsMain.class).setup().recreate().get();
		assertEquals(1, shownViews(stats));
		stats.findViewById(R.id.achievements).performClick();
		assertEquals(1, shownViews(stats));
		assertTrue(shows(stats, AchievementsFragment.class));

		Activity help = Robolectric.buildActivity(HurrayHelpMulti.class).setup().recreate().get();
		assertEquals(1, shownViews(help));
		help.findViewById(R.id.about).performClick();
		assertEquals(1, shownViews(help));
		assertTrue(shows(help, AboutFragment.class));
	}

	@Test
	public void helpOpensOnRulesAndTabsSwitch()
	{
		Activity help = Robolectric.setupActivity(HurrayHelpMulti.class);
		assertTrue(shows(help, RulesFragment.class));
		assertFalse(shows(help, ControlsFragment.class));

		help.findViewById(R.id.controls).performClick();
		assertTrue(shows(help, ControlsFragment.class));
		assertFalse(shows(help, RulesFragment.class));

		help.findViewById(R.id.about).performClick();
		assertTrue(shows(help, AboutFragment.class));
		assertFalse(shows(help, ControlsFragment.class));
	}

	@Test
	public void settingsShowAndStoreSpeedSoundAndMusic()
	{
		// Music is set off before launch so the checkbox starts unchecked and the click below
		// turns it on; speed and sound are left unset, and the screen is expected to open on
		// medium with sound on.
		prefs.setMusicOn(false);
		Activity setting = Robolectric.setupActivity(HurraySetting.class);
		assertTrue(((CompoundButton) setting.findViewById(R.id.medium)).isChecked());
		assertTrue(((CompoundButton) setting.findViewById(R.id.sound)).isChecked());
		assertFalse(((CompoundButton) setting.findViewById(R.id.music)).isChecked());

		// Each click fires a listener set up after the initial state, so exactly these three
		// changes reach the store.
		setting.findViewById(R.id.fast).performClick();
		setting.findViewById(R.id.sound).performClick();
		setting.findViewById(R.id.music).performClick();
		assertEquals("fast", prefs.getSpeed());
		assertFalse(prefs.isSoundOn());
		assertTrue(prefs.isMusicOn());
	}
}
