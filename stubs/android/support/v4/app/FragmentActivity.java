// Stand-in for the Android support library v4 FragmentActivity (android.support.v4.app.FragmentActivity).
// It hands on to the framework's android.app.Activity and FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity
{
	public FragmentManager getSupportFragmentManager()
	{
		return new FragmentManager(getFragmentManager());
	}
}
