// Stand-in for libGDX (plain, no renderer): a texture loaded from a PNG file; it has the image's pixel size.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture extends m {
	public Texture(FileHandle file) {
		this(file.readBytes(), file.path());
	}

	private Texture(byte[] png, String path) {
		super(readInt(png, 16, path), readInt(png, 20, path));
	}

	// A PNG starts with the 8-byte signature and the IHDR chunk: width and height are its first two ints.
	private static int readInt(byte[] png, int offset, String path) {
		if (png.length < 24 || (png[1] & 0xff) != 'P' || (png[2] & 0xff) != 'N' || (png[3] & 0xff) != 'G')
			throw new RuntimeException("Not a PNG image: " + path);
		return (png[offset] & 0xff) << 24 | (png[offset + 1] & 0xff) << 16
				| (png[offset + 2] & 0xff) << 8 | (png[offset + 3] & 0xff);
	}
}
