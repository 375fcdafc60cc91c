package com.tordenia.phase;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays sound and/or music.
 */
public class SoundPlayer implements Music.OnCompletionListener {
    //Preferences.
    private boolean soundEnabled;
    private boolean musicEnabled;
    //Current sound sounds.
    private Sound throwSound;
    private Sound pickSound;
    private Sound hitSound;
    private Sound phaseSound;
    private Sound skipSound;
    private Sound skipAltSound;
    private Sound hurraySound;
    //Current music.
    private Music loseMusic;
    private Music winMusic;
    private Music currentMusic;
    private Music backgroundMusic;
    //Replays.
    private int replayCount;
    //Asset loader for sounds.
    private AssetLoader assets;

    /**
     * Creates the sound manager.
     *
     * @param assets  the assets to use.
     * @param sound   whether to play with sound.
     * @param music   whether to play with music.
     */
    public SoundPlayer(AssetLoader assets, boolean sound, boolean music) {
        //Determine assets.
        this.assets = assets;
        //Now load them.
        loadSounds();
        //Now set the switch.
        setSoundEnabled(sound);
        //Now set the switch.
        setMusicEnabled(music);
    }

    /**
     * Sets whether we should play with sounds or not.
     *
     * @param soundEnabled whether sounds should play.
     */
    public void setSoundEnabled(boolean soundEnabled) {
        //Just set the sound.
        this.soundEnabled = soundEnabled;
    }

    /**
     * Sets whether we should play with music or not.
     *
     * @param musicEnabled whether music should play.
     */
    public void setMusicEnabled(boolean musicEnabled) {
        //Just set the music.
        this.musicEnabled = musicEnabled;
    }

    /**
     * Called from the ctor when assets should be preloaded.
     */
    public void loadSounds() {
        // A failure on any load skips every load after it and leaves those fields null. Every play
        // method checks for null.
        try {
            //Any load error is ignored.
            //Sounds.
            this.throwSound = (Sound) assets.get("data/sound/throw.mp3");
            this.pickSound = (Sound) assets.get("data/sound/pick.mp3");
            this.hitSound = (Sound) assets.get("data/sound/hit.mp3");
            this.phaseSound = (Sound) assets.get("data/sound/phase.mp3");
            this.skipSound = (Sound) assets.get("data/sound/skip.mp3");
            this.skipAltSound = (Sound) assets.get("data/sound/skip1.mp3");
            this.hurraySound = (Sound) assets.get("data/sound/hurray.mp3");
            //Music.
            try {
                // The inner tries let a missing win or lose track leave only that field null while
                // the later loads continue.
                this.winMusic = (Music) assets.get("data/sound/wongame.ogg");
            } catch (Exception ex) {
            }
            try {
                this.loseMusic = (Music) assets.get("data/sound/lostgame.ogg");
            } catch (Exception ex) {
            }
            this.backgroundMusic = (Music) assets.get("data/sound/background.mp3");
        } catch (Exception ex) {
        }
    }

    /**
     * Plays that a card was thrown.
     */
    public void playThrow() {
        // The flags are read at play time, so toggling them takes effect on the next call.
        if (soundEnabled && throwSound != null) {
            throwSound.play();
        }
    }

    /**
     * Plays that a card was drawn.
     */
    public void playPick() {
        if (soundEnabled && pickSound != null) {
            pickSound.play();
        }
    }


    /**
     * Plays the hit sound.
     */
    public void playHit() {
        if (soundEnabled && hitSound != null) {
            hitSound.play();
        }
    }


    /**
     * Plays that a card was a Phase.
     */
    public void playPhase() {
        if (soundEnabled && phaseSound != null) {
            phaseSound.play();
        }
    }

    /**
     * Plays that a card was a Skip.
     */
    public void playSkip() {
        if (soundEnabled && skipSound != null) {
            skipSound.play();
        }
    }

    /**
     * Plays the alternative skip sound.
     */
    public void playSkipAlt() {
        if (soundEnabled && skipAltSound != null) {
            skipAltSound.play();
        }
    }


    /**
     * Plays the hurray sound.
     */
    public void playHurray() {
        if (soundEnabled && hurraySound != null) {
            hurraySound.play();
        }
    }

    /**
     * Plays the win or lose music, depending on the result.
     */
    public void playEndGame(boolean result) {
        //Restart the replay count.
        replayCount = 0;

        //Depending on the result play a diff sound.
        try {
            // End-game music follows the sound flag, not the music flag. replayCount was reset
            // above, so each game end gets its own replays.
            if (soundEnabled) {
                if (result) {
                    currentMusic = winMusic;
                } else {
                    currentMusic = loseMusic;
                }
                if (currentMusic != null) {
                    currentMusic.play();
                    // Registers this object, so a(a) below is what restarts the track.
                    currentMusic.setOnCompletionListener(this);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Starts the background music.
     */
    public void playBackground() {
        //Go.
        if (musicEnabled && backgroundMusic != null && !backgroundMusic.isPlaying()) {
            // Guarded by c(), so repeated calls don't call a() again while c() is true.
            backgroundMusic.play();
            backgroundMusic.setLooping(true);
        }
    }

    /**
     * Pauses the background music.
     */
    public void pauseBackground() {
        //Go.
        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
        }
    }

    /**
     * Cancels the end game.
     */
    public void stopEndGame() {
        //If we have a current music... stop it.
        if (currentMusic != null && currentMusic.isPlaying()) {
            currentMusic.pause();
            // Cleared so that the callback below stops restarting this track.
            currentMusic = null;
        }
    }

    @Override
    public void onCompletion(Music music) {
        // At most five replays per playEndGame: replayCount goes from 0 to 5, then the check
        // fails. Failures here are swallowed, as in loading.
        try {
            //Call replay.
            if (currentMusic != null && soundEnabled && replayCount < 5) {
                //Keep track.
                replayCount++;
                //Replay.
                currentMusic.play();
            }
        } catch (Exception ex) {
        }
    }
}
