// Stand-in for libGDX (plain, no renderer): a texture loaded from a PNG file; it has the image's pixel size.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture extends m {
	public Texture(FileHandle file) {
		this(file.readBytes());
	}

	private Texture(byte[] png) {
		super(readInt(png, 16), readInt(png, 20));
	}

	// A PNG starts with the 8-byte signature and the IHDR chunk: width and height are its first two ints.
	private static int readInt(byte[] png, int offset) {
		return (png[offset] & 0xff) << 24 | (png[offset + 1] & 0xff) << 16
				| (png[offset + 2] & 0xff) << 8 | (png[offset + 3] & 0xff);
	}
}
