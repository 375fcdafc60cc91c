/*
 * Extends the libGDX AssetManager with two methods that only queue files by path and asset type.
 * Nothing is read until the manager's update or finishLoading runs. queueAssets queues every sound
 * effect, music track, image and atlas the game uses. queueInitialAssets queues just the two
 * texture atlases, which queueAssets also queues at its end.
 */
package com.tordenia.phase;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Asset manager for the game's sounds, images and texture atlases.
 */
public class AssetLoader extends AssetManager {
	
	/**
	 * Queues all sounds, music, images and atlases for loading.
	 */
	public void queueAssets() {
		// Short effects are queued as Sound, which libGDX loads fully into memory, whereas the
		// tracks below are queued as Music, which is streamed during playback.
		load(
				"data/sound/throw.mp3",
				Sound.class);
		load(
				"data/sound/pick.mp3",
				Sound.class);
		load(
				"data/sound/hit.mp3",
				Sound.class);
		load(
				"data/sound/phase.mp3",
				Sound.class);
		load(
				"data/sound/skip.mp3",
				Sound.class);
		load(
				"data/sound/skip1.mp3",
				Sound.class);
		load(
				"data/sound/hurray.mp3",
				Sound.class);
		// Any exception thrown while queueing either of these two tracks is discarded, so the
		// remaining queue calls still run; because load only queues, a failure while actually
		// reading the file is not caught here.
		try {
			load(
					"data/sound/wongame.ogg",
					Music.class);
		} catch (Exception e1) {}
		try {
			load(
					"data/sound/lostgame.ogg",
					Music.class);
		} catch (Exception e1) {}
		load(
				"data/sound/background.mp3",
				Music.class);
		load(
				"data/images/background.png",
				Texture.class);
		load(
				"data/images/hand.png",
				Texture.class);
		load(
				"data/images/ok.png",
				Texture.class);
		load(
				"data/images/yes.png",
				Texture.class);
		load(
				"data/images/trophy.png",
				Texture.class);
		load(
				"data/images/rectangle.png",
				Texture.class);
		load(
				"data/images/rectangle1.png",
				Texture.class);
		load(
				"data/images/window2.png",
				Texture.class);
		load(
				"data/images/star.png",
				Texture.class);
		load(
				"data/images/frame.png",
				Texture.class);
		load(
				"data/images/frameh.png",
				Texture.class);
		load(
				"data/images/button1.png",
				Texture.class);
		load(
				"data/images/button2.png",
				Texture.class);
		load(
				"data/images/button3.png",
				Texture.class);
		load(
				"data/images/button4.png",
				Texture.class);
		load(
				"data/images/button5.png",
				Texture.class);
		load(
				"data/images/setting.png",
				Texture.class);
		load(
				"data/images/sortd.png",
				Texture.class);
		load(
				"data/images/sortc.png",
				Texture.class);
		load(
				"data/images/sorte.png",
				Texture.class);
		load(
				"data/images/skip.png",
				Texture.class);
		load(
				"data/images/speed.png",
				Texture.class);
		load(
				"data/images/speaker.png",
				Texture.class);
		load(
				"data/images/music.png",
				Texture.class);
		load(
				"data/images/circle_green.png",
				Texture.class);
		load(
				"data/images/circle_red.png",
				Texture.class);
		load(
				"data/images/glow.png",
				Texture.class);
		load(
				"data/images/sparkle.png",
				Texture.class);
		load(
				"data/images/stars.png",
				Texture.class);
		// Paths ending in .pack are loaded as TextureAtlas, together with the page images each
		// atlas lists.
		load(
				"data/images/cards1.pack",
				TextureAtlas.class);
		load(
				"data/images/ohhellp.pack",
				TextureAtlas.class);
	}
	
	/**
	 * Queues the two atlases, which GameTextures reads before any other image.
	 */
	public void queueInitialAssets() {
		// Same two paths and types as at the end of queueAssets, so both methods request the
		// atlases the same way.
		load("data/images/cards1.pack", TextureAtlas.class);
		load("data/images/ohhellp.pack", TextureAtlas.class);
	}
	
}
