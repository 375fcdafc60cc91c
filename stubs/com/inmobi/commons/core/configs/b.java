// Stand-in for the InMobi SDK config loader (com.inmobi.commons.core.configs.b). There is no
// config server: it fills a config from the values last stored in this process.
package com.inmobi.commons.core.configs;

public final class b
{
	public interface Listener
	{
		void onLoaded(h config);
	}

	private static final b LOADER = new b();

	private volatile boolean f;

	public static b a()
	{
		return LOADER;
	}

	/** Fills config from the stored values and tells the listener, if one is given. */
	public void a(h config, Listener listener)
	{
		config.f = f;

		if (listener != null) {
			listener.onLoaded(config);
		}
	}

	/** Stores config's values as the loaded ones. */
	public void store(h config)
	{
		f = config.f;
	}
}
