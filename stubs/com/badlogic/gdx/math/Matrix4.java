// Stand-in for libGDX (plain, no renderer): a projection matrix, handed on but never used to draw.
package com.badlogic.gdx.math;

public class Matrix4 {
}
