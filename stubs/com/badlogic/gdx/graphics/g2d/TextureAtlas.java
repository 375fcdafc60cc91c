// Stand-in for libGDX (plain, no renderer): an atlas read from a .pack text file in the classic format: a
// blank line, the page image's name, "key: value" header lines, then per region its name and indented
// "key: value" lines ("xy: x, y", "size: w, h"). Each page image is read for its size only.
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class TextureAtlas {
	private final ArrayList<String> names = new ArrayList<>();
	private final ArrayList<TextureRegion> regions = new ArrayList<>();

	public TextureAtlas(FileHandle packFile) {
		String dir = packFile.path().substring(0, packFile.path().lastIndexOf('/') + 1);
		try (BufferedReader in = new BufferedReader(new InputStreamReader(packFile.read(), StandardCharsets.UTF_8))) {
			Texture page = null;
			String region = null;
			int[] xy = null, size = null;
			for (String line; (line = in.readLine()) != null; ) {
				String trimmed = line.trim();
				int colon = trimmed.indexOf(':');
				if (trimmed.isEmpty() || page == null || colon < 0) {
					add(region, page, xy, size);
					region = null;
					xy = size = null;
					if (trimmed.isEmpty())
						page = null;
					else if (page == null)
						page = new Texture(packFile.at(dir + trimmed));
					else
						region = trimmed;
					continue;
				}
				if (region == null)
					continue; // page header: size, format, filter, repeat
				String key = trimmed.substring(0, colon).trim();
				if (key.equals("xy"))
					xy = ints(trimmed.substring(colon + 1));
				else if (key.equals("size"))
					size = ints(trimmed.substring(colon + 1));
			}
			add(region, page, xy, size);
		} catch (IOException e) {
			throw new RuntimeException("Error reading " + packFile.path(), e);
		}
	}

	private void add(String region, Texture page, int[] xy, int[] size) {
		if (region == null)
			return;
		names.add(region);
		regions.add(new TextureRegion(page, xy[0], xy[1], size[0], size[1]));
	}

	private static int[] ints(String values) {
		String[] parts = values.split(",");
		return new int[] { Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) };
	}

	/** The first region of that name, or null. */
	public TextureRegion a(String name) {
		int index = names.indexOf(name);
		return index < 0 ? null : regions.get(index);
	}
}
