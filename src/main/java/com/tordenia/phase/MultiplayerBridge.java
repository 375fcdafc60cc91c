/*
 * Implements GameHost for the online activity. Saving, restoring, difficulty, finishing and saved
 * data are passed on to HurrayActivityMulti. Scores, phases and statistics are kept under the
 * "Online" keys of the "hurray" preferences. runOnUiThread can show an interstitial ad before it
 * hands the callback to com.badlogic.gdx.g.a.a.
 */
package com.tordenia.phase;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.ArrayList;
import java.util.Map;

public class MultiplayerBridge
    implements GameHost {
    private final PreferencesStore store;
    private final HurrayActivityMulti activity;

    public MultiplayerBridge(HurrayActivityMulti activity) {
        this.activity = activity;
        store = new PreferencesStore(activity.getApplicationContext(), "hurray");
    }

    @Override
    public void saveState() {
        // Exactly four slots are read whatever the player count, and unset slots come back as
        // score 0 and phase 1.
        ArrayList<Integer> scores = new ArrayList<Integer>(4);
        ArrayList<Integer> phases = new ArrayList<Integer>(4);
        for (int i = 0; i < 4; i++) {
            scores.add(store.getPlayerScoreOnline(i));
            phases.add(store.getPlayerPhaseOnline(i));
        }
        activity.saveGameState(store.isSoundOn(),
            store.isMusicOn(),
            store.getSpeed(), scores, phases);
    }

    @Override
    public void restoreState(byte[] data) {
        activity.restoreState(data);
    }

    @Override
    public void applyMove(ArrayList<Integer> scores, ArrayList<Integer> phases, boolean gameOver, boolean ending) {
        // A finished game counts as played, and only an ending one also counts as won and may set
        // a new best score.
        if (gameOver) {
            int totalPlayed = store.getTotalPlayedOnline();
            store.setTotalPlayedOnline(totalPlayed + 1);
            if (ending) {
                int totalWon = store.getTotalWonOnline();
                store.setTotalWonOnline(totalWon + 1);
                int bestScore = store.getBestScoreOnline();
                // A lower score is better, and -1 is the store's default for "no best yet".
                // Example: a best of 120 with scores.get(0) at 85 stores 85, while 150 keeps 120.
                if (bestScore == -1 || scores.get(0) < bestScore) {
                    store.setBestScoreOnline(scores.get(0));
                }
            }
        }
        else {
            // The loop length comes from phases, so scores must hold at least as many entries or
            // get() throws.
            for (int i = 0; i < phases.size(); i++) {
                store.setPlayerScoreOnline(i, scores.get(i));
                store.setPlayerPhaseOnline(i, phases.get(i));
            }
        }
    }

    @Override
    public void setDifficulty(int level) {
        activity.setDifficulty(level);
    }

    @Override
    public void setPlayerCount(int level) {
        // Maps level 0 to "slow", 2 to "fast" and every other value to "medium", and stores the
        // result as the speed.
        String speed = "medium";
        if (level == 2) {
            speed = "fast";
        }
        else if (level == 0) {
            speed = "slow";
        }
        store.setSpeed(speed);
    }

    @Override
    public void setPaused(boolean paused) {
        // The flag is stored under the "sound" key, which saveState reads back through
        // isSoundOn().
        store.setSoundOn(paused);
    }

    @Override
    public void setSoundEnabled(boolean soundEnabled) {
        store.setMusicOn(soundEnabled);
    }

    @Override
    public void runOnUiThread(final Runnable callback) {
        // Activity.runOnUiThread runs the body on the Android UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final InMobiInterstitial interstitial = activity.getInterstitial();
                // With no interstitial, the callback is handed on at once.
                if (interstitial == null) {
                    com.badlogic.gdx.g.a.a(callback);
                    return;
                }
                // The listener is installed only for a non-null callback. Dismissal and display
                // failure each call onInterstitialHandled() before handing the callback on.
                if (callback != null) {
                    interstitial.setInterstitialAdListener(new InMobiInterstitial.InterstitialAdListener2() {
                        @Override
                        public void onAdDismissed(InMobiInterstitial arg0) {
                            activity.onInterstitialHandled();
                            com.badlogic.gdx.g.a.a(callback);
                        }

                        @Override
                        public void onAdDisplayed(InMobiInterstitial arg0) {}

                        @Override
                        public void onAdDisplayFailed(InMobiInterstitial arg0) {
                            activity.onInterstitialHandled();
                            com.badlogic.gdx.g.a.a(callback);
                        }

                        @Override
                        public void onAdInteraction(InMobiInterstitial arg0, Map<Object, Object> arg1) {}

                        @Override
                        public void onAdLoadFailed(InMobiInterstitial arg0, InMobiAdRequestStatus arg1) {}

                        @Override
                        public void onAdLoadSucceeded(InMobiInterstitial arg0) {}

                        @Override
                        public void onAdReceived(InMobiInterstitial arg0) {}

                        @Override
                        public void onAdRewardActionCompleted(InMobiInterstitial arg0, Map<Object, Object> arg1) {}

                        @Override
                        public void onAdWillDisplay(InMobiInterstitial arg0) {}

                        @Override
                        public void onUserLeftApplication(InMobiInterstitial arg0) {}
                    });
                }
                // If the ad is ready, the callback waits for one of the listener events; otherwise
                // it is handed on immediately.
                if (interstitial.isReady()) {
                    interstitial.show();
                }
                else {
                    com.badlogic.gdx.g.a.a(callback);
                }
            }
        });
    }

    @Override
    public void finishGame() {
        activity.finishGame();
    }

    @Override
    public void reset() {
        activity.returnToMenu();
    }

    @Override
    public int getPlayerScore(int player) {
        // Without random order each player keeps its own index. Otherwise the index maps to the
        // stored slot "random"+player, which falls back to the index itself. setRandomOrder writes
        // only random1 to random10, so player 0 maps to 0.
        if (!store.isRandomOrder()) {
            return player;
        }
        return store.getRandomSlot(player);
    }

    @Override
    public int getScore() {
        // Returns -1 when no online best score has been stored.
        return store.getBestScoreOnline();
    }

    @Override
    public String getSaveData() {
        return activity.getSaveData();
    }

    @Override
    public boolean isGameOver() {
        return activity.isGameOver();
    }
}
