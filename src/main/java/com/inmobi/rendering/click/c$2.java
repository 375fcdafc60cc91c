/*
 * Thread that fills a fresh h via b.a().a and, only when its f is false, builds an a from the URL,
 * the params map and a fixed true flag, then passes it to the owner's access$2300.
 */
package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h;

import java.util.Map;

final class c$2 extends Thread
{
  final c this$0;
  final String clickUrl;
  final Map params;
  final boolean flag;

  c$2(c owner, String clickUrl, Map params)
  {
    this.this$0 = owner;
    this.clickUrl = clickUrl;
    this.params = params;
    // The constructor takes no flag, so every instance passes true.
    this.flag = true;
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
        a click = new a(this.clickUrl, this.params, this.flag, 1 + c.j.a);
        new StringBuilder("Received click (").append(click.b).append(") for pinging over HTTP");
        c.access$2300(this.this$0, click);
      }
      return;
    }
    catch (Exception e)
    {
      new StringBuilder("SDK encountered unexpected error in pinging click; ").append(e.getMessage());
      com.inmobi.commons.core.d.c.a().a(new com.inmobi.commons.core.d.b(e));
    }
  }
}
