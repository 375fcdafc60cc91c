// Stand-in for the Android support library v4 Fragment (android.support.v4.app.Fragment), which no
// registry serves as a jar. It hands on to the framework's android.app.Fragment; only the members the
// project calls and the framework lacks are here.
package android.support.v4.app;

public class Fragment extends android.app.Fragment
{
	/** Called by the host after it shows this fragment; the framework fragment needs nothing more. */
	public void G()
	{
	}
}
