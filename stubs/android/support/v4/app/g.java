// Stand-in for the Android support library v4 FragmentActivity (android.support.v4.app.g, its
// obfuscated name). It hands on to the framework's android.app.Activity and FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class g extends Activity
{
	/** getSupportFragmentManager */
	public k f()
	{
		return new k(getFragmentManager());
	}
}
