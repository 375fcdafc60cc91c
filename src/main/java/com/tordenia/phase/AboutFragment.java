/*
 * Inflates the about layout as this fragment's view, passing false for attach so the fragment
 * host, not the inflater, adds it to the container.
 */
package com.tordenia.phase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AboutFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  
	 {
	  super.onCreateView(inflater, container, savedInstanceState);
	  return inflater.inflate(R.layout.fragment_about, container, false);
	 }
}
