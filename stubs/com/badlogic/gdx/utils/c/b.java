// Stand-in for libGDX (plain, no renderer): a viewport with a fixed world size.
package com.badlogic.gdx.utils.c;

public class b extends c {
	public b(float worldWidth, float worldHeight) {}
}
