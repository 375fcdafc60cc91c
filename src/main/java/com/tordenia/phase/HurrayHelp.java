package com.tordenia.phase;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Hosts the rules, controls and about fragments in one shared container, switched by three tabs,
 * as HurrayStats hosts its two. Exactly one tab carries the highlight background at a time.
 */
public class HurrayHelp extends android.support.v4.app.FragmentActivity
{
	private android.support.v4.app.Fragment[] fragments;
	private RelativeLayout[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		fragments = new android.support.v4.app.Fragment[] { new RulesFragment(), new ControlsFragment(),
				new AboutFragment() };
		tabs = new RelativeLayout[] { (RelativeLayout) findViewById(R.id.rules),
				(RelativeLayout) findViewById(R.id.controls), (RelativeLayout) findViewById(R.id.about) };

		android.support.v4.app.FragmentManager fragManager = this.getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction fragTransaction = fragManager.beginTransaction();

		for (int i = 0; i < fragments.length; i++) {
			final int tab = i;
			// A recreated screen gets its fragments back from the saved state instead of adding more.
			if (savedInstanceState != null)
				fragments[i] = fragManager.findFragmentByTag(fragments[i].getClass().getName());
			else {
				fragTransaction.add(R.id.main_fragment, fragments[i], fragments[i].getClass().getName());
				fragTransaction.detach(fragments[i]);
			}
			tabs[i].setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showTab(tab);
				}
			});
		}

		fragTransaction.commit();
		fragManager.executePendingTransactions();

		// The screen opens on the rules tab.
		showTab(0);
	}

	private void showTab(int tab)
	{
		android.support.v4.app.FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();

		for (int i = 0; i < fragments.length; i++) {
			if (i == tab) {
				if (fragments[i].isDetached()) {
					fragTransaction.attach(fragments[i]);
				}

				fragTransaction.show(fragments[i]);
				tabs[i].setBackgroundResource(R.drawable.tab_highlight1);
			}
			else {
				fragTransaction.hide(fragments[i]);
				tabs[i].setBackgroundResource(R.drawable.tab_default1);
			}
		}

		fragTransaction.commit();
		fragments[tab].G();
	}
}
