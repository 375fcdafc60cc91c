// Stand-in for libGDX (plain, no renderer): the services of the running game, under their real names.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static GL20 gl;
}
