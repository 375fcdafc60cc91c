// Stand-in for libGDX (plain, no renderer): a FreeType font generator under its short name; it makes fonts
// of the asked size.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.files.FileHandle;

public class a {
	/** Font parameters; a_4 is the pixel size. */
	public static class b {
		public int a_4 = 16;

		public b() {}
	}

	public a(FileHandle fontFile) {}

	/** Generate a font. */
	public com.badlogic.gdx.graphics.g2d.b a(b parameter) {
		return new com.badlogic.gdx.graphics.g2d.b(parameter.a_4);
	}

	/** Dispose. */
	public void d() {}
}
