// Stand-in for libGDX (plain, no renderer): loads queued files from the app's Android assets, one file per
// update() call.
package com.badlogic.gdx.assets;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetManager {
	private final LinkedHashMap<String, Class<?>> queued = new LinkedHashMap<>();
	private final HashMap<String, Object> loaded = new HashMap<>();

	public AssetManager() {}

	public <T> void load(String path, Class<T> type) {
		if (!loaded.containsKey(path))
			queued.put(path, type);
	}

	/** Loads the next queued file; true once nothing is left queued. */
	public boolean update() {
		if (!queued.isEmpty()) {
			Map.Entry<String, Class<?>> next = queued.entrySet().iterator().next();
			loaded.put(next.getKey(), read(Gdx.files.b(next.getKey()), next.getValue()));
			queued.remove(next.getKey());
		}
		return queued.isEmpty();
	}

	private static Object read(FileHandle file, Class<?> type) {
		if (type == Texture.class)
			return new Texture(file);
		if (type == TextureAtlas.class)
			return new TextureAtlas(file);
		file.readBytes(); // sounds and music only need to be there
		if (type == Sound.class)
			return new Sound();
		if (type == Music.class)
			return new Music();
		throw new RuntimeException("No loader for " + type.getName() + ": " + file.path());
	}

	public float getProgress() {
		int total = loaded.size() + queued.size();
		return total == 0 ? 1f : loaded.size() / (float) total;
	}

	public Object get(String path) {
		Object asset = loaded.get(path);
		if (asset == null)
			throw new RuntimeException("Asset not loaded: " + path);
		return asset;
	}

	public <T> T get(String path, Class<T> type) {
		return type.cast(get(path));
	}
}
