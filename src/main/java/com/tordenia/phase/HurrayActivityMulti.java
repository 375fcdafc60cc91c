package com.tordenia.phase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Room;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

/**
 * The online game: the twin of HurrayActivity for the multiplayer game. It creates a room, or joins
 * the one of ONLINE_INVITATION, and once the room is full hands the game the players in a seat order
 * that keeps every device's turn order, and the shared seed. Moves go out through the room, and the
 * ones that come in wait in a queue until the game takes them.
 */
public class HurrayActivityMulti extends AndroidApplication implements Room.Listener
{
	private InMobiInterstitial interstitial;
	private InMobiBanner banner;
	private AlertDialog exitDialog;
	private CardPhaseState game;
	private Application app;
	private Room room;
	private long seed;
	private final ArrayDeque<String> moves = new ArrayDeque<String>();

	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

		String speed = (String)getIntent().getSerializableExtra("SPEED");
		boolean sound = Boolean.valueOf(getIntent().getSerializableExtra("SOUND")+"");
		boolean music = Boolean.valueOf(getIntent().getSerializableExtra("MUSIC")+"");
		ArrayList playerScores = (ArrayList)getIntent().getSerializableExtra("PLAYER_SCORES");
		ArrayList playerPhases = (ArrayList)getIntent().getSerializableExtra("PLAYER_PHASES");
		String invitationId = getIntent().getStringExtra("ONLINE_INVITATION");

		InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");

		interstitial = new InMobiInterstitial(this, 1518931421906L, new InMobiInterstitial.InterstitialAdListener2() {
			@Override
			public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {}

			@Override
			public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
				Log.d("InMobi" , "Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
			}

			@Override
			public void onAdReceived(InMobiInterstitial interstitial) {}

			@Override
			public void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> map) {}

			@Override
			public void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map<Object, Object> map) {}

			@Override
			public void onAdDisplayed(InMobiInterstitial interstitial) {}

			@Override
			public void onAdWillDisplay(InMobiInterstitial interstitial) {}

			@Override
			public void onAdDisplayFailed(InMobiInterstitial interstitial) {}

			@Override
			public void onAdDismissed(InMobiInterstitial interstitial) {}

			@Override
			public void onUserLeftApplication(InMobiInterstitial interstitial) {}
		});
		interstitial.load();

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		game = new CardPhaseState(new MultiplayerBridge(this), sound, music, speed, playerScores, playerPhases);
		View gameView = initializeForView(game, cfg);
		// The game's own services; what is posted to it runs on its thread once it is created.
		app = Gdx.app;

		banner = new InMobiBanner(this, 1518232892934L);
		banner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
		linearLayout.addView(gameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		linearLayout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Math.round(50 * getResources().getDisplayMetrics().density)));
		banner.load();
		setContentView(linearLayout);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.exit));
		builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				app.a(new Runnable() {
					@Override
					public void run() {
						returnToMenu();
					}
				});
			}
		});
		exitDialog = builder.create();

		Player player = Games.Players.getCurrentPlayer(((MainApplication) getApplication()).gamesHelper.getApiClient());
		room = invitationId == null ? Room.create(player, this) : Room.join(invitationId, player, this);

		// The invitation's room has filled or closed meanwhile.
		if (room == null) {
			returnToMenu();
		}
	}

	/**
	 * Seat i of this device holds participant (own place + i) mod count, so that every device
	 * turns the table the same way round.
	 */
	@Override
	public void onRoomFull(final Room full)
	{
		app.a(new Runnable() {
			@Override
			public void run() {
				int count = full.getPlayerCount();
				int own = full.indexOf(HurrayActivityMulti.this);
				ArrayList<String> names = new ArrayList<String>();
				ArrayList<Integer> seats = new ArrayList<Integer>();

				for (int i = 0; i < count; i++) {
					seats.add((own + i) % count);
					names.add(full.getPlayer((own + i) % count).getDisplayName());
				}

				seed = full.getSeed();
				game.setPhaseId(count);
				game.setNames(names);
				game.setExtras(seats);
				game.setTimestamp(seed);
			}
		});
	}

	@Override
	public void onMessage(byte[] data)
	{
		synchronized (moves) {
			moves.add(new String(data));
		}
	}

	/** Sends a move of this device's player to the others. */
	public void restoreState(byte[] data)
	{
		room.send(this, data);
	}

	/** Whether a move from another device is waiting. */
	public boolean isGameOver()
	{
		synchronized (moves) {
			return !moves.isEmpty();
		}
	}

	/** The oldest waiting move. */
	public String getSaveData()
	{
		synchronized (moves) {
			return moves.peek();
		}
	}

	/** The game has taken the oldest waiting move. */
	public void finishGame()
	{
		synchronized (moves) {
			moves.poll();
		}
	}

	/** The next round, dealt from the next seed of a chain that every device follows alike. */
	public void saveGameState(boolean sound, boolean music, String speed, ArrayList<Integer> scores, ArrayList<Integer> phases)
	{
		seed = new Random(seed).nextLong();
		game.restart(seed, sound, music, speed, scores, phases);
	}

	/** Hands the game the picture of the participant at seat index, or the default one. */
	public void setDifficulty(final int index)
	{
		Uri picture = room.getPlayer(game.getExtra(index)).getIconImageUri();

		if (picture == null) {
			game.playCard(index, toTexture(null));
			return;
		}

		ImageManager.create(this).loadImage(new ImageManager.OnImageLoadedListener() {
			@Override
			public void onImageLoaded(Uri uri, final Drawable drawable, boolean isRequestedDrawable) {
				app.a(new Runnable() {
					@Override
					public void run() {
						game.playCard(index, toTexture(drawable));
					}
				});
			}
		}, picture);
	}

	/** The picture, or user1 for none, as a 64 x 64 texture like the game's own player pictures. */
	private Texture toTexture(Drawable picture)
	{
		Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) (picture != null ? picture :
				getResources().getDrawable(R.drawable.user1))).getBitmap(), 64, 64, true);
		Pixmap pixmap = new Pixmap(64, 64,
				Pixmap.Format.RGBA8888);

		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				int pixel = bitmap.getPixel(x, y);
				pixmap.setColor(new com.badlogic.gdx.graphics.Color(Color.red(pixel) / 255f, Color.green(pixel) / 255f,
						Color.blue(pixel) / 255f, Color.alpha(pixel) / 255f));
				pixmap.fillRectangle(x, y, 1, 1);
			}
		}

		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	public InMobiInterstitial getInterstitial()
	{
		return interstitial;
	}

	/** The shown ad is used up: the next round gets a fresh one. */
	public void onInterstitialHandled()
	{
		interstitial.load();
	}

	/**
	 * Return to the multiplayer menu (PlayMultiple)
	 * */
	public void returnToMenu()
	{
		game.quit();
		Intent intent = new Intent(this, PlayMultiple.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onBackPressed()
	{
		exitDialog.show();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.cancel();
		}
	}

	@Override
	protected void onDestroy()
	{
		if (room != null) {
			room.leave(this);
		}
		interstitial = null;
		super.onDestroy();
	}
}
