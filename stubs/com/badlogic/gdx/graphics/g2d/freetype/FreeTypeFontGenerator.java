// Stand-in for libGDX (plain, no renderer): a FreeType font generator; it makes fonts
// of the asked size.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class FreeTypeFontGenerator {
	/** Font parameters; size is the pixel size. */
	public static class FreeTypeFontParameter {
		public int size = 16;

		public FreeTypeFontParameter() {}
	}

	public FreeTypeFontGenerator(FileHandle fontFile) {}

	public BitmapFont generateFont(FreeTypeFontParameter parameter) {
		return new BitmapFont(parameter.size);
	}

	public void dispose() {}
}
