// Stand-in for libGDX (plain, no renderer): a FreeType font generator; it makes fonts
// of the asked size.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class FreeTypeFontGenerator {
	/** Font parameters; a_4 is the pixel size. */
	public static class FreeTypeFontParameter {
		public int a_4 = 16;

		public FreeTypeFontParameter() {}
	}

	public FreeTypeFontGenerator(FileHandle fontFile) {}

	/** Generate a font. */
	public BitmapFont a(FreeTypeFontParameter parameter) {
		return new BitmapFont(parameter.a_4);
	}

	/** Dispose. */
	public void d() {}
}
