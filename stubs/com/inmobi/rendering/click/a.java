// Stand-in for the InMobi SDK's click (com.inmobi.rendering.click.a): what the click threads hand
// to the pinger.
package com.inmobi.rendering.click;

import java.util.Collections;
import java.util.Map;

public final class a
{
	/** The URL to ping. */
	final String b;
	final Map<String, String> params;
	final boolean flag;
	final boolean inWebView;
	/** The click's number, counted from 1. */
	final int number;

	a(String url, boolean flag, boolean inWebView, int number)
	{
		this(url, Collections.<String, String>emptyMap(), flag, inWebView, number);
	}

	a(String url, Map<String, String> params, boolean flag, int number)
	{
		this(url, params, flag, false, number);
	}

	private a(String url, Map<String, String> params, boolean flag, boolean inWebView, int number)
	{
		this.b = url;
		this.params = params;
		this.flag = flag;
		this.inWebView = inWebView;
		this.number = number;
	}
}
