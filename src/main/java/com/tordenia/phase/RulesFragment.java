/*
 * A support-library Fragment that inflates the fragment_rules layout, passing false so that the
 * host attaches the view to the container.
 */
package com.tordenia.phase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the game's rules
 * 
 */
public class RulesFragment extends android.support.v4.app.Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_rules, container, false);
	}
}
