// Stand-in for the InMobi SDK config that the click threads load (com.inmobi.commons.core.configs.h):
// while f is set, no click is pinged.
package com.inmobi.commons.core.configs;

public class h
{
	public boolean f;
}
