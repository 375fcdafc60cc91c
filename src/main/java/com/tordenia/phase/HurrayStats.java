/*
 * Shows a two-tab screen where a stats fragment and an achievements fragment share one container,
 * and tapping a tab swaps which one is visible. Both fragments are added once and detached. Each
 * tab click attaches its fragment if needed, shows it, hides the other, calls its G() and swaps
 * the two tab backgrounds. onCreate ends by selecting the stats tab the same way.
 */
package com.tordenia.phase;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class HurrayStats extends android.support.v4.app.FragmentActivity
{
	private StatsFragment statsFragment;
	private AchievementsFragment achievementsFragment;
	private RelativeLayout statsTab, achievementsTab;

	/**
	 * Adds both fragments to the same container, tagged with their class names so onCreate can
	 * find them again after recreation, and detaches them at once so neither appears until a tab
	 * selects it.
	 */
	private void setupFragments()
	{
		statsFragment = new StatsFragment();
		achievementsFragment = new AchievementsFragment();

		android.support.v4.app.FragmentManager fragManager = this.getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction fragTransaction = fragManager.beginTransaction();

		fragTransaction.add(R.id.main_fragment, statsFragment,
				statsFragment.getClass().getName());
		fragTransaction.add(R.id.main_fragment, achievementsFragment,
				achievementsFragment.getClass().getName());
		fragTransaction.detach(statsFragment);
		fragTransaction.detach(achievementsFragment);
		fragTransaction.commit();
		// Runs the commit now rather than later, so isDetached() already reports true when
		// onCreate's own transaction checks it; otherwise that check would skip the attach and the
		// stats fragment would stay detached.
		fragManager.executePendingTransactions();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stats);

		// A recreated screen gets its fragments back from the saved state, so they are found, not
		// added again.
		if (savedInstanceState == null)
			setupFragments();
		else {
			statsFragment = (StatsFragment) getSupportFragmentManager().findFragmentByTag(StatsFragment.class.getName());
			achievementsFragment = (AchievementsFragment) getSupportFragmentManager().findFragmentByTag(AchievementsFragment.class.getName());
		}

		statsTab = (RelativeLayout) findViewById(R.id.stats);
		achievementsTab = (RelativeLayout) findViewById(R.id.achievements);

		statsTab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				android.support.v4.app.FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();

				// Attach is only needed the first time a tab is chosen; after that the fragment
				// stays attached and is only shown or hidden.
				if (statsFragment.isDetached()) {
					fragTransaction.attach(statsFragment);
				}

				fragTransaction.show(statsFragment);
				fragTransaction.hide(achievementsFragment);
				fragTransaction.commit();

				statsFragment.G();
				statsTab.setBackgroundResource(R.drawable.tab_highlight1);
				achievementsTab.setBackgroundResource(R.drawable.tab_default1);
			}
		});

		achievementsTab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				android.support.v4.app.FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();

				if (achievementsFragment.isDetached()) {
					fragTransaction.attach(achievementsFragment);
				}

				fragTransaction.show(achievementsFragment);
				fragTransaction.hide(statsFragment);
				fragTransaction.commit();

				achievementsFragment.G();
				achievementsTab.setBackgroundResource(R.drawable.tab_highlight1);
				statsTab.setBackgroundResource(R.drawable.tab_default1);
			}
		});

		// Opens on the stats tab by repeating the stats tab's click steps.
		android.support.v4.app.FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();

		if (statsFragment.isDetached()) {
			fragTransaction.attach(statsFragment);
		}

		fragTransaction.show(statsFragment);
		fragTransaction.hide(achievementsFragment);
		fragTransaction.commit();

		statsFragment.G();
		statsTab.setBackgroundResource(R.drawable.tab_highlight1);
		achievementsTab.setBackgroundResource(R.drawable.tab_default1);
	}
}
