// Stand-in for the Android support library v4 FragmentTransaction
// (android.support.v4.app.FragmentTransaction). It hands on to the framework's
// android.app.FragmentTransaction.
package android.support.v4.app;

/**
 * Every call is forwarded to the wrapped framework transaction, and the chaining methods return
 * this wrapper.
 */
public class FragmentTransaction
{
	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction)
	{
		this.transaction = transaction;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment, String tag)
	{
		transaction.add(containerViewId, fragment, tag);
		return this;
	}

	public FragmentTransaction hide(Fragment fragment)
	{
		transaction.hide(fragment);
		return this;
	}

	public FragmentTransaction show(Fragment fragment)
	{
		transaction.show(fragment);
		return this;
	}

	public FragmentTransaction detach(Fragment fragment)
	{
		transaction.detach(fragment);
		return this;
	}

	public FragmentTransaction attach(Fragment fragment)
	{
		transaction.attach(fragment);
		return this;
	}

	public int commit()
	{
		return transaction.commit();
	}
}
