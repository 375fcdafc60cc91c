// Stand-in for the InMobi SDK's error reporter (com.inmobi.commons.core.d.c). An ad service is not
// rebuilt: reported events are kept in this process and sent nowhere.
package com.inmobi.commons.core.d;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class c
{
	private static final c REPORTER = new c();

	/** The events reported so far, oldest first. */
	public final List<b> reported = new CopyOnWriteArrayList<b>();

	public static c a()
	{
		return REPORTER;
	}

	public void a(b event)
	{
		reported.add(event);
	}
}
