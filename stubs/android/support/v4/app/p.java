// Stand-in for the Android support library v4 FragmentTransaction (android.support.v4.app.p, its
// obfuscated name). It hands on to the framework's android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class p
{
	private final FragmentTransaction transaction;

	p(FragmentTransaction transaction)
	{
		this.transaction = transaction;
	}

	/** add */
	public p a(int containerViewId, f fragment, String tag)
	{
		transaction.add(containerViewId, fragment, tag);
		return this;
	}

	/** hide */
	public p b(f fragment)
	{
		transaction.hide(fragment);
		return this;
	}

	/** show */
	public p c(f fragment)
	{
		transaction.show(fragment);
		return this;
	}

	/** detach */
	public p d(f fragment)
	{
		transaction.detach(fragment);
		return this;
	}

	/** attach */
	public p e(f fragment)
	{
		transaction.attach(fragment);
		return this;
	}

	/** commit */
	public int b()
	{
		return transaction.commit();
	}
}
