// Stand-in for libGDX (plain, no renderer): what AssetManager loads for a sound file.
package com.badlogic.gdx.audio;

public class Sound extends com.badlogic.gdx.b.b {
}
