// Stand-in for libGDX (plain, no renderer): a texture, from a PNG file or a pixmap; it only has a size.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture {
	private final int width;
	private final int height;

	public Texture(FileHandle file) {
		this(file.readBytes());
	}

	private Texture(byte[] png) {
		this(readInt(png, 16), readInt(png, 20));
	}

	public Texture(Pixmap pixmap) {
		this(pixmap.getWidth(), pixmap.getHeight());
	}

	private Texture(int width, int height) {
		this.width = width;
		this.height = height;
	}

	// A PNG starts with the 8-byte signature and the IHDR chunk: width and height are its first two ints.
	private static int readInt(byte[] png, int offset) {
		return (png[offset] & 0xff) << 24 | (png[offset + 1] & 0xff) << 16
				| (png[offset + 2] & 0xff) << 8 | (png[offset + 3] & 0xff);
	}

	public int getWidth() { return width; }

	public int getHeight() { return height; }
}
