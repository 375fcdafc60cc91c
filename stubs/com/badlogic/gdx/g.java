// Stand-in for libGDX (plain, no renderer): the same services as Gdx, under the short names the game calls.
package com.badlogic.gdx;

public class g {
	public static Application a;
	public static Graphics b;
	public static Files e;
}
