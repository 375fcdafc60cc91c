// Stand-in for libGDX (plain, no renderer): a file among the app's Android assets.
package com.badlogic.gdx.files;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHandle {
	private final android.content.res.AssetManager assets;
	private final String path;

	public FileHandle(android.content.res.AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	public String path() { return path; }

	/** The file at another path among the same assets. */
	public FileHandle at(String otherPath) { return new FileHandle(assets, otherPath); }

	public InputStream read() {
		try {
			return assets.open(path);
		} catch (IOException e) {
			throw new RuntimeException("File not found: " + path, e);
		}
	}

	public byte[] readBytes() {
		try (InputStream in = read()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Error reading " + path, e);
		}
	}
}
