// Stand-in for the Android support library v4 FragmentManager (android.support.v4.app.k, its
// obfuscated name). It hands on to the framework's android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class k
{
	private final FragmentManager manager;

	k(FragmentManager manager)
	{
		this.manager = manager;
	}

	/** beginTransaction */
	public p a()
	{
		return new p(manager.beginTransaction());
	}

	/** findFragmentByTag */
	public f a(String tag)
	{
		return (f) manager.findFragmentByTag(tag);
	}

	/** executePendingTransactions */
	public boolean b()
	{
		return manager.executePendingTransactions();
	}
}
