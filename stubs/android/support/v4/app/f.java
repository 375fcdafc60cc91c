// Stand-in for the Android support library v4 Fragment (android.support.v4.app.f, its obfuscated
// name), which no registry serves under these names. It hands on to the framework's
// android.app.Fragment; only the members the project calls are here.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class f extends android.app.Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return a(inflater, container, savedInstanceState);
	}

	/** onCreateView under its obfuscated name; the fragment shows no view unless overridden. */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return null;
	}

	/** getActivity */
	public final Activity q()
	{
		return getActivity();
	}

	/** isDetached */
	public final boolean x()
	{
		return isDetached();
	}

	/** Called by the host after it shows this fragment; the framework fragment needs nothing more. */
	public void G()
	{
	}
}
