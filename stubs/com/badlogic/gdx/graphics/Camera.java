// Stand-in for libGDX (plain, no renderer): a camera; f is its combined matrix.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;

public class Camera {
	public final Matrix4 f = new Matrix4();
}
