// Stand-in for the InMobi SDK's click manager (com.inmobi.rendering.click.c), the owner of the
// project's click threads c$1, c$2 and c$3. An ad service is not rebuilt: clicks handed to it wait
// in its ping queue and nothing is sent. (It declares no anonymous class, whose c$1 would clash.)
package com.inmobi.rendering.click;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class c
{
	/** The click count: a is how many clicks were handed to a pinger so far. */
	static final Clicks j = new Clicks();

	/** The clicks handed over for pinging, oldest first. */
	final BlockingQueue<a> pings = new LinkedBlockingQueue<a>();

	/** Hands a click to the owner's pinger. */
	static void access$2300(c owner, a click)
	{
		owner.pings.add(click);

		synchronized (j) {
			j.a++;
		}
	}

	static final class Clicks
	{
		volatile int a;
	}
}
