/*
 * Runs the top menu and the online sign-in that gates multiplayer. It creates the shared
 * GameHelper on the application object if none exists, registers itself as its listener, and
 * forwards onStart and activity results to it. Pressing multiplayer while signed out shows a login
 * dialog, whose button sets mStartClicked and begins sign-in. The success callback then fills in
 * the player's name and rounded avatar, and either offers a pending invitation or opens
 * PlayMultiple. The failure callback shows an alert only for a sign-in the user asked for.
 */
package com.tordenia.phase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

public class NewMainActivity extends NoTitleActivity implements
		com.google.example.games.basegameutils.GameHelper.GameHelperListener, ImageManager.OnImageLoadedListener
{
	private MainApplication app;
	private ImageView photoView;
	private TextView nameView;
	private WindowManager.LayoutParams wmlp;
	private Dialog loginDialog;
	/**
	 * True only between a press of the login button and the next sign-in callback or invitation
	 * answer. It separates an automatic sign-in from one the user asked for, and only the latter
	 * triggers the failure alert or, with no invitation, the jump to PlayMultiple.
	 */
	private boolean mStartClicked;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmain);
		
		Button singlePlayer = (Button) findViewById(R.id.singlePlayer);
		Button multiPlayer = (Button) findViewById(R.id.multiPlayer);
		Button help = (Button) findViewById(R.id.help);
		final Button setting = (Button) findViewById(R.id.setting);
		Button share = (Button) findViewById(R.id.share);
		Button mail = (Button) findViewById(R.id.mail);
		Button rate = (Button) findViewById(R.id.rate);
		final ImageView stats = (ImageView) findViewById(R.id.stats);
		app = (MainApplication) getApplication();
		photoView = (ImageView) this.findViewById(R.id.photo);
		nameView = (TextView) this.findViewById(R.id.name);
		
		Animation blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
		stats.startAnimation(blink);
		
		mStartClicked = false;
		
		// The helper lives on the application so it outlasts this activity, and PlayMultiple uses
		// the same one; setup(this) makes this screen its current listener.
		if (app.gamesHelper == null) {
			app.gamesHelper = new com.google.example.games.basegameutils.GameHelper(this, 1);
		}
		
		app.gamesHelper.setup(this);
		
		loginDialog = new Dialog(this);
		loginDialog.setContentView(R.layout.login);
		loginDialog.setCancelable(true);
		
		// Copied from the dialog's own window and widened to full width; the multiplayer handler
		// applies them after show().
		wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(loginDialog.getWindow().getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		loginDialog.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loginDialog.dismiss();
				// Set before sign-in begins, so the sign-in callbacks know the user asked for it.
				mStartClicked = true;
				app.gamesHelper.beginUserInitiatedSignIn();
			}
		});
		
		singlePlayer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getSelf(), MainActivity.class);
				startActivity(intent);
			}
		});
		
		multiPlayer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!app.gamesHelper.isSignedIn()) {
					loginDialog.show();
					loginDialog.getWindow().setAttributes(wmlp);
					loginDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				}
				else {
					Intent intent = new Intent(getSelf(), PlayMultiple.class);
					startActivity(intent);
				}
			}
		});
		
		help.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getSelf(), HurrayHelpMain.class);
				startActivity(intent);
			}
		});
		
		setting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getSelf(), HurraySettingMain.class);
				startActivity(intent);
			}
		});
		
		stats.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getSelf(), HurrayStatsMain.class);
				startActivity(intent);
			}
		});
		
		mail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try {
					Intent email = new Intent(Intent.ACTION_SEND);
					email.setType("plain/text");
					email.putExtra(Intent.EXTRA_EMAIL,
							new String[] { getResources().getString(R.string.mail_id) });
					email.putExtra(Intent.EXTRA_SUBJECT,
							getResources().getString(R.string.mail_subject));
					email.putExtra(Intent.EXTRA_TEXT, "");
					
					startActivity(Intent.createChooser(email, getResources().getString(R.string.mail_chooser)));
				}
				catch (Exception e) {}
			}
		});
		
		share.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try {
					new ShareDialog().showDialog(getSelf());
				}
				catch (Exception e) {}
			}
		});
		
		rate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try {
					new RatingDialog().forceShowRating(getSelf());
				}
				catch (Exception e) {}
			}
		});
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		app.gamesHelper.onStart(this);
	}
	
	@Override
	public void onActivityResult(int request, int response, Intent data)
	{
		super.onActivityResult(request, response, data);
		app.gamesHelper.onActivityResult(request, response, data);
	}
	
	@Override
	public void onSignInFailed()
	{
		// Automatic sign-in failures stay silent, and only a failure after the login button shows
		// the alert. The flag is cleared either way.
		if (mStartClicked) {
			AlertDialog notice = new AlertDialog.Builder(this).create();
			notice.setTitle(getResources().getString(R.string.login_failed));
			notice.setMessage(getResources().getString(R.string.sign_in_failed));
			notice.show();
		}

		mStartClicked = false;
	}
	
	/**
	 * Asks whether to accept the invitation the helper reports. Yes opens PlayMultiple with the
	 * invitation id when there is one, and a non-empty id there starts a game at once. No opens
	 * PlayMultiple without an id, and only if the user had pressed login. Both answers clear
	 * mStartClicked.
	 */
	private void showInvitationDialog()
	{
		final AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setTitle(getResources().getString(R.string.invitation_header));
		ad.setMessage(getResources().getString(R.string.invitation_body));
		
		ad.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Intent startMultiplayer = new Intent(getSelf(), PlayMultiple.class);
						String invId = app.gamesHelper.getInvitationId();
						
						if (invId != null) {
							startMultiplayer.putExtra("ONLINE_INVITATION", invId);
						}

						startActivity(startMultiplayer);
						mStartClicked = false;
					}
				});
		
		ad.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.no),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (mStartClicked) {
							Intent startMultiplayer = new Intent(getSelf(), PlayMultiple.class);
							startActivity(startMultiplayer);
						}

						mStartClicked = false;
					}
				});
		
		ad.show();
	}
	
	@Override
	public void onSignInSucceeded()
	{
		// Errors in the profile lookup are only logged, so a missing name or picture does not stop
		// the invitation and navigation steps below.
		try {
			Player user = Games.Players.getCurrentPlayer(
					app.gamesHelper.getApiClient());
			
			Uri imageUri = user.getIconImageUri();
			String displayName = user.getDisplayName();

			if (displayName != null && !displayName.isEmpty()) {
				nameView.setText(displayName);
			}

			if (imageUri != null) {
				// The image arrives later through onImageLoaded, which rounds it before display.
				ImageManager imageManager = ImageManager.create(this);
				imageManager.loadImage(this, imageUri);
			}
		}
		catch (Exception e) {
			Log.d("tryConnect", "Exception is " + e.toString());
		}
		
		// A pending invitation takes over. The dialog's buttons decide where to go and reset
		// mStartClicked, so this method returns without doing either.
		if (app.gamesHelper.hasInvitation()) {
			showInvitationDialog();
			return;
		}
		
		if (mStartClicked) {
			Intent startMultiplayer = new Intent(getSelf(), PlayMultiple.class);
			startActivity(startMultiplayer);
		}
		
		mStartClicked = false;
	}
	
	/**
	 * Masks the avatar to rounded corners. It paints an opaque rounded rectangle on a transparent
	 * bitmap of the same size, then draws the picture with SRC_IN so only pixels inside that shape
	 * keep it. A null avatar falls back to the user1 drawable, and whichever is used must be a
	 * BitmapDrawable or the cast throws. The corner radius is 100 pixels, so a 200 by 200 picture
	 * becomes a circle.
	 */
	public Drawable getRoundedAvatar(Drawable avatar)
	{
		Bitmap bm = ((BitmapDrawable) (avatar != null ? avatar :
			getResources().getDrawable(R.drawable.user1))).getBitmap();
		Bitmap output = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		
		final int color = 0xff424242;
		final float roundPx = 100;
		final Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		final RectF rectF = new RectF(rect);
		
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bm, rect, rect, paint);
		
		return new BitmapDrawable(output);
	}
	
	@Override
	public void onImageLoaded(Uri imageUri, Drawable drawable, boolean isRequestedDrawable)
	{
		// Receives the drawable the ImageManager produced; a null one falls back to the default
		// picture in getRoundedAvatar.
		photoView.setImageDrawable(getRoundedAvatar(drawable));
	}
	
	/**
	 * Gives the anonymous listeners this activity, because "this" inside them would refer to the
	 * listener.
	 */
	private NewMainActivity getSelf()
	{
		return this;
	}
}
