// Stand-in for libGDX (plain, no renderer): strings read from <name>.properties.
package com.badlogic.gdx.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.MissingResourceException;
import java.util.Properties;

import com.badlogic.gdx.files.FileHandle;

public class I18NBundle {
	private final Properties properties = new Properties();
	private final String name;

	private I18NBundle(FileHandle file) {
		name = file.path();
		try (Reader in = new InputStreamReader(file.read(), StandardCharsets.UTF_8)) {
			properties.load(in);
		} catch (IOException e) {
			throw new RuntimeException("Error reading " + name, e);
		}
	}

	/**
	 * Reads only the base .properties file, unlike libGDX, which first tries files for the default
	 * locale.
	 */
	public static I18NBundle createBundle(FileHandle baseFile) {
		return new I18NBundle(baseFile.at(baseFile.path() + ".properties"));
	}

	public String get(String key) {
		String value = properties.getProperty(key);
		if (value == null)
			throw new MissingResourceException("Can't find bundle key " + key + " in " + name, getClass().getName(), key);
		return value;
	}
}
