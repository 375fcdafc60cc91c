/*
 * Reads the game's display strings from one I18NBundle, once, in the constructor, and hands them
 * out through getters; getLabel turns a phase number into its label. Nothing is read again
 * afterwards, so the strings are fixed at the values loaded when the object was built.
 */
package com.tordenia.phase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

public class MessageBundle {
    private String okText;
    private String slowText;
    private String mediumText;
    private String fastText;
    private String scoresText;
    private String scoreText;
    private String phaseText;
    private String youText;
    private String wonHalfText;
    private String player10Text;
    private String onText;
    private String offText;
    private String settingText;
    private String setText;
    private String runText;
    private String colorText;
    private String runColorText;
    private String evenOddText;
    private String evenOddColorText;
    private String bestScoreText;
    private String currentScoreText;

    public MessageBundle() {
        // Every key is fetched eagerly here; libGDX's I18NBundle.get throws
        // MissingResourceException for an absent key, so a single missing entry makes the whole
        // constructor fail.
        I18NBundle myBundle = I18NBundle.createBundle(Gdx.files.b("data/bundles/hurray"));

        okText = myBundle.get("mOk");

        slowText = myBundle.get("mSlow");
        mediumText = myBundle.get("mMedium");
        fastText = myBundle.get("mFast");

        scoresText = myBundle.get("mScores");

        scoreText = myBundle.get("mScore");
        phaseText = myBundle.get("mPhase");
        youText = myBundle.get("mYou");
        wonHalfText = myBundle.get("mWonHalf");
        player10Text = myBundle.get("mPlayer10");
        onText = myBundle.get("mOn");
        offText = myBundle.get("mOff");

        settingText = myBundle.get("mSetting");

        // These six strings have no getters of their own and are reached only through getLabel.
        setText = myBundle.get("mSet");
        runText = myBundle.get("mRun");
        colorText = myBundle.get("mColor");
        runColorText = myBundle.get("mRunColor");
        evenOddText = myBundle.get("mEvenOdd");
        evenOddColorText = myBundle.get("mEvenOddColor");

        bestScoreText = myBundle.get("mBestScore");
        currentScoreText = myBundle.get("mCurrentScore");
    }

    public String getOkText() {
        return okText;
    }

    public String getSlowText() {
        return slowText;
    }

    public String getMediumText() {
        return mediumText;
    }

    public String getFastText() {
        return fastText;
    }

    public String getOnText() {
        return onText;
    }

    public String getOffText() {
        return offText;
    }

    public String getScoresText() {
        return scoresText;
    }

    public String getScoreText() {
        return scoreText;
    }

    public String getPhaseText() {
        return phaseText;
    }

    public String getYouText() {
        return youText;
    }

    public String getWonHalfText() {
        return wonHalfText;
    }

    public String getBestScoreText() {
        return bestScoreText;
    }

    public String getCurrentScoreText() {
        return currentScoreText;
    }

    public String getPlayer10Text() {
        return player10Text;
    }

    public String getSettingText() {
        return settingText;
    }

    /**
     * Phases 1 to 6 map to the set, run, color, run-color, even-odd and even-odd-color strings in
     * that order; any other number, such as 0 or 7, returns an empty string rather than throwing.
     */
    public String getLabel(int phase) {
        switch (phase) {
        case 1:
            return setText;
        case 2:
            return runText;
        case 3:
            return colorText;
        case 4:
            return runColorText;
        case 5:
            return evenOddText;
        case 6:
            return evenOddColorText;
        default:
            return "";
        }
    }
}
