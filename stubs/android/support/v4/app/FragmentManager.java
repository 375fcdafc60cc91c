// Stand-in for the Android support library v4 FragmentManager (android.support.v4.app.FragmentManager).
// It hands on to the framework's android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager
{
	private final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager)
	{
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction()
	{
		return new FragmentTransaction(manager.beginTransaction());
	}

	public Fragment findFragmentByTag(String tag)
	{
		return (Fragment) manager.findFragmentByTag(tag);
	}

	public boolean executePendingTransactions()
	{
		return manager.executePendingTransactions();
	}
}
