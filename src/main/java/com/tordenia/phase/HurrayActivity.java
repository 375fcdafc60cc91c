/*
 * Runs one game session. onCreate reads the settings and per-player lists from the launching
 * intent, builds a CardPhaseScreen, and stacks its view above a 50 dp banner ad. It also loads an
 * interstitial, exposed through getInterstitial, and builds an exit dialog. Back shows that
 * dialog, and its yes path ends in returnToMenu, which shuts the game down and returns to
 * MainActivity.
 */
package com.tordenia.phase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import java.util.ArrayList;
import java.util.Map;

public class HurrayActivity extends AndroidApplication
{
	private InMobiInterstitial interstitial;
	private InMobiBanner banner; 
	private AlertDialog exitDialog;
	private CardPhaseScreen game;

	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		// Window features must be requested before any content is set, so this comes before
		// initializeForView and setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

		// Each extra is turned into a string before parsing. A missing PLAYER_COUNT or SET_TYPE
		// becomes "null", which makes Integer.valueOf throw, while a missing SOUND or MUSIC parses
		// to false.
		int playerCount = Integer.valueOf(getIntent().getSerializableExtra("PLAYER_COUNT")+"");
		String speed = (String)getIntent().getSerializableExtra("SPEED");
		boolean sound = Boolean.valueOf(getIntent().getSerializableExtra("SOUND")+"");
		boolean music = Boolean.valueOf(getIntent().getSerializableExtra("MUSIC")+"");
		int setType = Integer.valueOf(getIntent().getSerializableExtra("SET_TYPE")+"");

		// These are unchecked casts: a list extra of another type throws ClassCastException, and a
		// missing one stays null.
		ArrayList playerScores = (ArrayList)getIntent().getSerializableExtra("PLAYER_SCORES");
		ArrayList playerNames = (ArrayList)getIntent().getSerializableExtra("PLAYER_NAMES");
		ArrayList playerImages = (ArrayList)getIntent().getSerializableExtra("PLAYER_IMAGES");
		ArrayList playerPhases = (ArrayList)getIntent().getSerializableExtra("PLAYER_PHASES");


		// The SDK is initialised before either ad object below is constructed.
		InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");

		long placementId = 1518931421906L;

		// Of the listener callbacks, only a failed load does anything, and it just logs the status
		// message.
		interstitial = new InMobiInterstitial(this, placementId, new InMobiInterstitial.InterstitialAdListener2() {
			@Override
			public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {

			}

			@Override
			public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
				Log.d("InMobi" , "Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());

			}

			@Override
			public void onAdReceived(InMobiInterstitial interstitial) {

			}

			@Override
			public void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> map) {

			}

			@Override
			public void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map<Object, Object> map) {

			}

			@Override
			public void onAdDisplayed(InMobiInterstitial interstitial) {

			}

			@Override
			public void onAdWillDisplay(InMobiInterstitial interstitial) {

			}

			@Override
			public void onAdDisplayFailed(InMobiInterstitial interstitial) {

			}

			@Override
			public void onAdDismissed(InMobiInterstitial interstitial) {

			}

			@Override
			public void onUserLeftApplication(InMobiInterstitial interstitial) {

			}
		});

		// Loading starts now, but nothing here shows the ad; callers reach it through
		// getInterstitial.
		interstitial.load();

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        SinglePlayerBridge singlePlayerBridge= new SinglePlayerBridge(this);
        game = new CardPhaseScreen(singlePlayerBridge,
                                  playerCount, playerNames, playerImages, playerScores, playerPhases, speed, sound, music, setType, false);
        View gameView = initializeForView(game, cfg);

        // Create the InMobi Banner
        banner = new InMobiBanner(this, 1518232892934L);
        banner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);

        // The banner height is 50 dp in pixels, for example 100 px at density 2.0.
        int actionBarHeight = dpToPx(50);

        // A height of 0 with weight 1 lets the game view take all the space left after the
        // banner's fixed height.
        linearLayout.addView(gameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, actionBarHeight);
        linearLayout.addView(banner, bannerParams);

        banner.load();
        setContentView(linearLayout);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.exit));
		builder.setNegativeButton(
				getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}
			);
		builder.setPositiveButton(
				getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// Yes closes the dialog and hands returnToMenu to game.getApp().a as a
						// Runnable instead of calling it directly.
						game.getApp().a(new Runnable() {
							@Override
							public void run() {
								returnToMenu();
							}
						});
					}
				}
			);
		exitDialog = builder.create();

	}

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel, so 50 dp at density 1.5 gives 75.
        return Math.round(dp * this.getResources().getDisplayMetrics().density);
    }

	/**
	 * Return to the menu (MainActivity)
	 * */
	public void returnToMenu() {
			((CardPhaseScreen)game).shutDown();
			game.e();
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP finishes the activities above an existing MainActivity in the task, this
			// one included.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
	}

	public InMobiInterstitial getInterstitial()
	{
		return interstitial;
	}

	@Override
	public void onBackPressed() {

		exitDialog.show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// A dialog still showing at pause is cancelled rather than left open.
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.cancel();
		}
	}

	@Override
	protected void onDestroy()
	{
		// After this, getInterstitial returns null.
		interstitial = null;
		super.onDestroy();
	}
}
