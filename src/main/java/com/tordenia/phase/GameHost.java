/*
 * Lists the calls the game core makes into the hosting platform: running work on the UI thread,
 * saving and restoring match state, settings such as difficulty, sound and player count, scores,
 * pausing, resetting and applying a move.
 */
package com.tordenia.phase;

import java.util.ArrayList;

public interface GameHost
{
	public void runOnUiThread(Runnable runThis);
	
	public void saveState();
	
	public void setDifficulty(int difficulty);
	
	public void setSoundEnabled(boolean soundEnabled);
	
	public void restoreState(byte[] matchState);
		
	public void setPlayerCount(int playerCount);
		
	public int getScore();
	
	public boolean isGameOver();
	
	public void reset();
	
	public void setPaused(boolean pauseGame);
	
	public void applyMove(ArrayList<Integer> mainCards, ArrayList<Integer> buildingCards,
			boolean isLowerPile, boolean cardsWereFlipped);

	public int getPlayerScore(int playerNumber);
	
	public String getSaveData();
	
	public void finishGame();
}
