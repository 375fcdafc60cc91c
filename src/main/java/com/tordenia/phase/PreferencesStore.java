/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each getter returns a
 * fixed default when its key is absent. Each setter puts its value on the single shared editor and
 * commits at once. Offline and online statistics use the same key with and without an "Online"
 * suffix.
 */
package com.tordenia.phase;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;

class PreferencesStore {
    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Every setter writes through this one editor, so the values put by a setter go out with that
     * setter's own commit().
     */
    private final SharedPreferences.Editor editor;

    public PreferencesStore(Context context, String storageName) {
        this.context = context;
        this.preferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
        editor.apply();
    }

    public boolean isGameOn() {
        return preferences.getBoolean("gameOn", false);
    }

    public void setGameOn(boolean gameOn) {
        editor.putBoolean("gameOn", gameOn);
        // commit() writes synchronously, unlike apply().
        editor.commit();
    }

    public int getPlayerCount() {
        return preferences.getInt("playerCount", 4);
    }

    public void setPlayerCount(int playerCount) {
        editor.putInt("playerCount", playerCount);
        editor.commit();
    }

    public int getSetType() {
        return preferences.getInt("setType", 0);
    }

    public void setSetType(int setType) {
        editor.putInt("setType", setType);
        editor.commit();
    }

    public String getPlayerName(int index) {
        // Example: index 0 gives the R.string.me text, and index 2 gives the R.string.player text
        // followed by "3".
        String defaultName = index == 0 ? context.getResources().getString(R.string.me) :
            context.getResources().getString(R.string.player) + (index + 1);
        return preferences.getString("playerName" + index, defaultName);
    }

    public boolean hasPlayerName(int index) {
        return preferences.contains("playerName" + index);
    }

    public void setPlayerName(int index, String name) {
        editor.putString("playerName" + index, name);
        editor.commit();
    }

    public int getPlayerImage(int index) {
        // By default, slot 0 gets image 1, slot 1 gets image 2, and so on.
        return preferences.getInt("playerImage" + index, index + 1);
    }

    public boolean hasPlayerImage(int index) {
        return preferences.contains("playerImage" + index);
    }

    public void setPlayerImage(int index, int playerImage) {
        editor.putInt("playerImage" + index, playerImage);
        editor.commit();
    }

    public boolean hasRandomOrder() {
        // Tells whether the key was ever stored, which isRandomOrder() cannot, since it returns
        // false both when the key is absent and when it holds false.
        return preferences.contains("random");
    }

    public boolean isRandomOrder() {
        return preferences.getBoolean("random", false);
    }

    public void setRandomOrder(boolean random) {
        editor.putBoolean("random", random);
        // Turning the option on draws a fresh shuffle of 1 to 10 and stores it as random1 to
        // random10, so those keys always hold a permutation. Turning it off leaves the old slots
        // in place.
        if (random) {
            ArrayList<Integer> list = new ArrayList<Integer>(10);
            for (int i = 1; i <= 10; i++) {
                list.add(i);
            }
            Collections.shuffle(list);
            for (int j = 1; j <= 10; j++) {
                editor.putInt("random" + j, list.get(j - 1));
            }
        }
        // A single commit stores the flag and all ten slots together.
        editor.commit();
    }

    public int getRandomSlot(int index) {
        // An unset key returns the index itself, so a lookup without a shuffle is the identity.
        return preferences.getInt("random" + index, index);
    }

    public int getPlayerScore(int index) {
        return preferences.getInt("playerScore" + index, 0);
    }

    public void setPlayerScore(int index, int score) {
        editor.putInt("playerScore" + index, score);
        editor.commit();
    }

    public int getPlayerScoreOnline(int index) {
        return preferences.getInt("playerScoreOnline" + index, 0);
    }

    public void setPlayerScoreOnline(int index, int score) {
        editor.putInt("playerScoreOnline" + index, score);
        editor.commit();
    }

    public int getPlayerPhase(int index) {
        // Phases start at 1 and scores at 0 for any slot never written.
        return preferences.getInt("playerPhase" + index, 1);
    }

    public void setPlayerPhase(int index, int score) {
        editor.putInt("playerPhase" + index, score);
        editor.commit();
    }

    public int getPlayerPhaseOnline(int index) {
        return preferences.getInt("playerPhaseOnline" + index, 1);
    }

    public void setPlayerPhaseOnline(int index, int score) {
        editor.putInt("playerPhaseOnline" + index, score);
        editor.commit();
    }

    public int getPlayCount() {
        return preferences.getInt("playCount", 0);
    }

    public void setPlayCount(int count) {
        editor.putInt("playCount", count);
        editor.commit();
    }

    public boolean isRated() {
        return preferences.getBoolean("rated", false);
    }

    public void markRated() {
        editor.putBoolean("rated", true);
        editor.commit();
    }

    public boolean isShared() {
        return preferences.getBoolean("shared", false);
    }

    /**
     * Sets the "shared" key that isShared() reads.
     */
    public void markShown() {
        editor.putBoolean("shared", true);
        editor.commit();
    }

    public String getSpeed() {
        return preferences.getString("speed", "medium");
    }

    public void setSpeed(String speed) {
        editor.putString("speed", speed);
        editor.commit();
    }

    public boolean isSoundOn() {
        return preferences.getBoolean("sound", true);
    }

    public void setSoundOn(boolean sound) {
        editor.putBoolean("sound", sound);
        editor.commit();
    }

    public boolean isMusicOn() {
        return preferences.getBoolean("music", true);
    }

    public void setMusicOn(boolean music) {
        editor.putBoolean("music", music);
        editor.commit();
    }

    public int getTotalPlayed() {
        return preferences.getInt("totalPlayed", 0);
    }

    public void setTotalPlayed(int played) {
        editor.putInt("totalPlayed", played);
        editor.commit();
    }

    public int getTotalPlayedOnline() {
        return preferences.getInt("totalPlayedOnline", 0);
    }

    public void setTotalPlayedOnline(int played) {
        editor.putInt("totalPlayedOnline", played);
        editor.commit();
    }

    public int getTotalWon() {
        return preferences.getInt("totalWon", 0);
    }

    public void setTotalWon(int won) {
        editor.putInt("totalWon", won);
        editor.commit();
    }

    public int getTotalWonOnline() {
        return preferences.getInt("totalWonOnline", 0);
    }

    public void setTotalWonOnline(int won) {
        editor.putInt("totalWonOnline", won);
        editor.commit();
    }

    public int getBestScore() {
        // -1 marks that no best score has been recorded, and callers test for it before comparing.
        return preferences.getInt("bestScore", -1);
    }

    public void setBestScore(int bestScore) {
        editor.putInt("bestScore", bestScore);
        editor.commit();
    }

    public int getBestScoreOnline() {
        return preferences.getInt("bestScoreOnline", -1);
    }

    public void setBestScoreOnline(int bestScore) {
        editor.putInt("bestScoreOnline", bestScore);
        editor.commit();
    }

    public boolean hasShownHelp() {
        return preferences.getBoolean("shownHelp", false);
    }

    public void markHelpShown() {
        editor.putBoolean("shownHelp", true);
        editor.commit();
    }
}
