// Stand-in for libGDX (plain, no renderer): internal files are the app's Android assets.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public class Files {
	private final android.content.res.AssetManager assets;

	public Files(android.content.res.AssetManager assets) { this.assets = assets; }

	/** An internal file, such as "data/fonts/font.ttf". */
	public FileHandle b(String path) { return new FileHandle(assets, path); }
}
