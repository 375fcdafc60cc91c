/*
 * Thread that fills a fresh h via b.a().a and, only when its f is false, builds an a from the URL
 * and flag and passes it to the owner's access$2300.
 */
package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h;

public final class c$1 extends Thread
{
  final c owner;
  final String clickUrl;
  final boolean flag;

  public c$1(c owner, String clickUrl, boolean flag)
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
        // The fourth argument is c.j.a plus one, so 2 becomes 3.
        a click = new a(this.clickUrl, this.flag, false, 1 + c.j.a);
        new StringBuilder("Received click (").append(click.b).append(") for pinging over HTTP");
        c.access$2300(this.owner, click);
      }
      return;
    }
    catch (Exception e)
    {
      new StringBuilder("SDK encountered unexpected error in pinging click; ").append(e.getMessage());
    }
  }
}
