// Stand-in for libGDX (plain, no renderer): the Android application configuration; nothing to set.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
}
