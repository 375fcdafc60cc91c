/*
 * Implements GameHost for the offline activity, keeping statistics under the non-"Online" keys of
 * the "hurray" preferences. saveState and reset both return to the menu. Restoring, difficulty and
 * finishing do nothing, getSaveData gives null, and isGameOver is always false. The ad handling in
 * runOnUiThread shows an interstitial, if one is ready, before handing the callback to
 * com.badlogic.gdx.g.a.a.
 */
package com.tordenia.phase;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.ArrayList;
import java.util.Map;

public class SinglePlayerBridge
    implements GameHost {
    private final PreferencesStore store;
    private final HurrayActivity activity;

    public SinglePlayerBridge(HurrayActivity activity) {
        this.activity = activity;
        store = new PreferencesStore(activity.getApplicationContext(), "hurray");
    }

    @Override
    public void saveState() {
        activity.returnToMenu();
    }

    @Override
    public void restoreState(byte[] data) {}

    @Override
    public void applyMove(ArrayList<Integer> scores, ArrayList<Integer> phases, boolean gameOver, boolean ending) {
        if (gameOver) {
            // Clearing gameOn and counting the play come before the totals are updated.
            store.setGameOn(false);
            countPlay();
            int totalPlayed = store.getTotalPlayed();
            store.setTotalPlayed(totalPlayed + 1);
            if (ending) {
                int totalWon = store.getTotalWon();
                store.setTotalWon(totalWon + 1);
                int bestScore = store.getBestScore();
                // A lower score wins, and -1 means that no best score is stored yet.
                if (bestScore == -1 || scores.get(0) < bestScore) {
                    store.setBestScore(scores.get(0));
                }
            }
        }
        else {
            store.setGameOn(true);
            // i walks the four stored slots and j walks the compact scores and phases lists,
            // advancing only for slots whose image is not 11. Example: images [1, 11, 3, 4] store
            // entries 0, 1 and 2 in slots 0, 2 and 3. Both lists need at least as many entries as
            // there are such slots.
            for (int i = 0, j = 0; i < 4; i++) {
                if (store.getPlayerImage(i) != 11) {
                    store.setPlayerScore(i, scores.get(j));
                    store.setPlayerPhase(i, phases.get(j));
                    j++;
                }
            }
        }
    }

    @Override
    public void setDifficulty(int level) {}

    @Override
    public void setPlayerCount(int level) {
        // Level 0 gives "slow", level 2 gives "fast", and any other value gives "medium".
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
        // The flag is stored under the "sound" key.
        store.setSoundOn(paused);
    }

    @Override
    public void setSoundEnabled(boolean soundEnabled) {
        store.setMusicOn(soundEnabled);
    }

    public void countPlay() {
        // The count grows only until the player has both rated and shared, and then it stays
        // fixed.
        if (!store.isRated() || !store.isShared()) {
            int playCount = store.getPlayCount();
            store.setPlayCount(playCount + 1);
        }
    }

    /**
     * Runs on the Android UI thread. With no interstitial, or one that is not ready, callback is
     * handed on at once. Otherwise the listener hands it on when the ad is dismissed or fails to
     * display.
     */
    @Override
    public void runOnUiThread(final Runnable callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final InMobiInterstitial interstitial = activity.getInterstitial();
                if (interstitial == null) {
                    com.badlogic.gdx.g.a.a(callback);
                    return;
                }
                // With a null callback no listener is installed here, but a ready ad is still
                // shown.
                if (callback != null) {
                    interstitial.setInterstitialAdListener(new InMobiInterstitial.InterstitialAdListener2() {
                        @Override
                        public void onAdLoadSucceeded(InMobiInterstitial interstitial) {}

                        @Override
                        public void onAdRewardActionCompleted(InMobiInterstitial arg0, Map<Object, Object> arg1) {}

                        @Override
                        public void onAdLoadFailed(InMobiInterstitial arg0, InMobiAdRequestStatus arg1) {}

                        @Override
                        public void onAdDismissed(InMobiInterstitial arg0) {
                            com.badlogic.gdx.g.a.a(callback);
                        }

                        @Override
                        public void onAdDisplayed(InMobiInterstitial arg0) {}

                        @Override
                        public void onAdReceived(InMobiInterstitial arg0) {}

                        @Override
                        public void onAdWillDisplay(InMobiInterstitial arg0) {}

                        @Override
                        public void onAdDisplayFailed(InMobiInterstitial arg0) {
                            com.badlogic.gdx.g.a.a(callback);
                        }

                        @Override
                        public void onAdInteraction(InMobiInterstitial arg0, Map<Object, Object> arg1) {}

                        @Override
                        public void onUserLeftApplication(InMobiInterstitial arg0) {}
                    });
                }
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
    public void finishGame() {}

    @Override
    public void reset() {
        activity.returnToMenu();
    }

    @Override
    public int getPlayerScore(int player) {
        // Without random order each player keeps its own index. Otherwise the index maps through
        // the stored "random" slots, which default to the index itself.
        if (!store.isRandomOrder()) {
            return player;
        }
        return store.getRandomSlot(player);
    }

    @Override
    public int getScore() {
        // Returns -1 when no offline best score has been stored.
        return store.getBestScore();
    }

    @Override
    public String getSaveData() {
        // The offline game keeps no save data to hand over.
        return null;
    }

    @Override
    public boolean isGameOver() {
        return false;
    }
}
