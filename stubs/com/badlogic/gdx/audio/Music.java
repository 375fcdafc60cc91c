// Stand-in for libGDX (plain, no renderer): what AssetManager loads for a music file.
package com.badlogic.gdx.audio;

public class Music extends com.badlogic.gdx.b.a {
}
