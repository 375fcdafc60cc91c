/*
 * Thread that fills a fresh h via b.a().a and, only when its f is false, builds an a from the URL
 * and flag and passes it to the owner's access$2300.
 */
package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h;

public final class c$3 extends Thread
{
  final c owner;
  final String clickUrl;
  final boolean flag;

  public c$3(c owner, String clickUrl, boolean flag)
  {
    this.owner = owner;
    this.clickUrl = clickUrl;
    this.flag = flag;
  }

  @Override
  public final void run()
  {
    try
    {
      h config = new h();
      com.inmobi.commons.core.configs.b.a().a(config, null);
      if (!config.f)
      {
        // These are the same arguments as in c$1, except that the third is true; the fourth is
        // c.j.a plus one.
        a click = new a(this.clickUrl, this.flag, true, 1 + c.j.a);
        new StringBuilder("Received click (").append(click.b).append(") for pinging in WebView");
        c.access$2300(this.owner, click);
      }
      return;
    }
    catch (Exception e)
    {
      new StringBuilder("SDK encountered unexpected error in pinging click over WebView; ").append(e.getMessage());
    }
  }
}
