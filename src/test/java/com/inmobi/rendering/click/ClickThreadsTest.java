/*
 * Runs the click threads c$1, c$2 and c$3 one at a time and checks the pings they queue on the
 * owner c, the effect of a stored h with f set, and which thread reports a failed hand-over.
 */
package com.inmobi.rendering.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.inmobi.commons.core.configs.b;
import com.inmobi.commons.core.configs.h;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Plays the SDK's part: starts the click threads and reads what reached the owner's pinger. */
public class ClickThreadsTest
{
	@Test
	public void startedThreadsHandTheirClicksOnUnlessTheConfigStopsThem() throws Exception
	{
		c owner = new c();
		// Each thread is joined before the next starts, so the pings queue in start order: http,
		// webview, then params.
		run(new c$1(owner, "http://localhost/http", true));
		run(new c$3(owner, "http://localhost/webview", true));
		run(new c$2(owner, "http://localhost/params", Collections.singletonMap("id", "7")));

		a http = owner.pings.poll();
		assertEquals("http://localhost/http", http.b);
		assertFalse(http.inWebView);
		a webView = owner.pings.poll();
		assertEquals("http://localhost/webview", webView.b);
		assertTrue(webView.inWebView);
		a withParams = owner.pings.poll();
		assertEquals("http://localhost/params", withParams.b);
		assertEquals("7", withParams.params.get("id"));
		assertFalse(withParams.inWebView);

		// The test expects a stored h with f set to leave the queue empty for all three threads;
		// the finally block stores a fresh h so a failed assertion does not leave later tests with
		// it.
		h stopped = new h();
		stopped.f = true;
		b.a().store(stopped);
		try {
			run(new c$1(owner, "http://localhost/http", true));
			run(new c$3(owner, "http://localhost/webview", true));
			run(new c$2(owner, "http://localhost/params", Collections.emptyMap()));
		}
		finally {
			b.a().store(new h());
		}
		assertNull(owner.pings.poll());

		// With no owner the hand-over fails, and only c$2 reports the exception.
		List<com.inmobi.commons.core.d.b> reported = com.inmobi.commons.core.d.c.a().reported;
		// The reported list is shared, so its size is taken first and the test checks how much it
		// grows.
		int before = reported.size();
		run(new c$1(null, "http://localhost/http", true));
		assertEquals(before, reported.size());
		run(new c$2(null, "http://localhost/params", Collections.emptyMap()));
		assertEquals(before + 1, reported.size());
		assertTrue(reported.get(before).exception instanceof NullPointerException);
	}

	private static void run(Thread thread) throws InterruptedException
	{
		thread.start();
		thread.join();
	}
}
