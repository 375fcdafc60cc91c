package com.tordenia.phase;

/**
 * Gives actors access to shared resources held by the application core.
 */
public abstract class GameServices implements com.badlogic.gdx.n {
	/**
	 * Card textures must be available before any CardActor is built, because its constructor reads
	 * them.
	 */
	public abstract GameTextures getTextures();
	public abstract MessageBundle getMessages();
	public abstract com.badlogic.gdx.e.a.h getStage();
	public abstract FontSet getFonts();
	public abstract SoundPlayer getSoundPlayer();
	public abstract GameHost getGame();
}
