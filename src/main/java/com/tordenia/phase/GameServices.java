package com.tordenia.phase;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Gives actors access to shared resources held by the application core.
 */
public abstract class GameServices implements Screen {
	/**
	 * Card textures must be available before any CardActor is built, because its constructor reads
	 * them.
	 */
	public abstract GameTextures getTextures();
	public abstract MessageBundle getMessages();
	public abstract Stage getStage();
	public abstract FontSet getFonts();
	public abstract SoundPlayer getSoundPlayer();
	public abstract GameHost getGame();
}
