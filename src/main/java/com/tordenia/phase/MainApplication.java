/*
 * Holds app-wide state that outlives single screens: the activities read gamesHelper from here and
 * create it when it is still null.
 */
package com.tordenia.phase;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application
{
	public PlainSerializable appState;
	public com.google.example.games.basegameutils.GameHelper gamesHelper;
	public MainApplication()
	{
		appState = new PlainSerializable();
	}
	
    @Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
	}
}
