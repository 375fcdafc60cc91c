/*
 * Runs the online multiplayer menu and starts online games. Every start goes through startGame,
 * whether it comes from the create button, from an invitation id passed in by the caller, or from
 * one picked in the Games invitation inbox. startGame resets the four online score and phase slots
 * and launches HurrayActivityMulti, adding the invitation id when one is known. Like the main
 * menu, this screen shares the application's GameHelper and forwards onStart and activity results
 * to it. Its own sign-in callbacks do nothing.
 */
package com.tordenia.phase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;

import java.util.ArrayList;

public class PlayMultiple extends NoTitleActivity implements com.google.example.games.basegameutils.GameHelper.GameHelperListener
{
	private MainApplication app;
    private PreferencesStore settings;
	/**
	 * Empty means no invitation. It is set from the launching intent or from the inbox result, and
	 * startGame passes it on only when non-empty.
	 */
	private String invitationId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multiplayer);

		app = (MainApplication) getApplication();
		
		if (app.gamesHelper == null) {
			app.gamesHelper = new com.google.example.games.basegameutils.GameHelper(this, 1);
		}
		
		app.gamesHelper.setup(this);

		Button help = (Button) findViewById(R.id.help);
		final Button setting = (Button) findViewById(R.id.setting);
		Button large = (Button) findViewById(R.id.rate);
		Button nuts = (Button) findViewById(R.id.share);
		Button bolts = (Button) findViewById(R.id.mail);
		ImageView stats = (ImageView) findViewById(R.id.stats);
        settings = new PreferencesStore(getApplicationContext(), "hurray");
		
		Button button = (Button) findViewById(R.id.create_game);
		Button select = (Button) findViewById(R.id.join_game);

        button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startGame();
			}
		});
		
		select.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showInvitationInbox();
			}
		});

		help.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getSelf(), HurrayHelpMulti.class);
				startActivity(intent);
			}
		});
		
		setting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getSelf(), HurraySettingMulti.class);
				startActivity(intent);
			}
		});
		
		stats.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getSelf(), HurrayStatsMulti.class);
				startActivity(intent);
			}
		});
		
		bolts.setOnClickListener(new View.OnClickListener()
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
		
		nuts.setOnClickListener(new View.OnClickListener()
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
		
		large.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try {
					new RatingDialog().forceShowRating(getSelf());
				}
				catch (Exception e) {}
			}
		});
		
		// The extra is read only when present, as when NewMainActivity's invitation dialog
		// supplies it. A non-empty id starts the game at once, skipping this menu.
		invitationId = "";
		Bundle extras = getIntent().getExtras();
		
		if (extras != null && extras.containsKey("ONLINE_INVITATION")) {
			invitationId = getIntent().getStringExtra("ONLINE_INVITATION");
		}
		
		if (invitationId != null && !invitationId.isEmpty()) {
			startGame();
		}
	}

    /**
     * Resets each of the four online slots to score 0 and phase 1, then reads them back from the
     * store into the lists sent to the game. Both lists always hold four entries in slot order.
     */
    private void startGame()
	{
        ArrayList<Integer> scores = new ArrayList<Integer>(4);
        ArrayList<Integer> phases = new ArrayList<Integer>(4);

		for (int i = 0; i < 4; i++) {
            settings.setPlayerScoreOnline(i, 0);
            settings.setPlayerPhaseOnline(i, 1);

            scores.add(settings.getPlayerScoreOnline(i));
            phases.add(settings.getPlayerPhaseOnline(i));
		}

        Intent intent = new Intent(getSelf(), HurrayActivityMulti.class);
        intent.putExtra("SOUND", settings.isSoundOn());
        intent.putExtra("MUSIC", settings.isMusicOn());
        intent.putExtra("SPEED", settings.getSpeed());
        intent.putExtra("PLAYER_SCORES", scores);
        intent.putExtra("PLAYER_PHASES", phases);
        intent.putExtra("REMOVE_ADS", false);

		if(invitationId != null && !invitationId.isEmpty()) {
            intent.putExtra("ONLINE_INVITATION", invitationId);
		}

        startActivity(intent);
    }
	
	/**
	 * Opens the Games invitation inbox. 19994 is the request code that onActivityResult matches to
	 * pick up the chosen invitation.
	 */
	private void showInvitationInbox()
	{
		Intent intent = Games.Invitations.getInvitationInboxIntent(
				app.gamesHelper.getApiClient());
		startActivityForResult(intent, 19994);
	}
	
	@Override
	public void onActivityResult(int request, int response, Intent data)
	{
		super.onActivityResult(request, response, data);
		app.gamesHelper.onActivityResult(request, response, data);
		
		// The helper sees every result first, and only the inbox request code is handled here. A
		// cancelled or failed inbox returns without starting anything.
		switch (request) {
			case 19994:
			if (response != Activity.RESULT_OK) {
				return;
			}

			// The chosen invitation comes back as the "invitation" parcelable, and its id replaces
			// any earlier one before startGame runs.
			Bundle extras = data.getExtras();
			Invitation inv = extras.getParcelable("invitation");
			invitationId = inv.getInvitationId();
			
			startGame();
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		app.gamesHelper.onStart(this);
	}
	
	/**
	 * Gives the anonymous listeners this activity, because "this" inside them would refer to the
	 * listener.
	 */
	private PlayMultiple getSelf()
	{
		return this;
	}
	
	@Override
	public void onSignInFailed()
	{
	}
	
	@Override
	public void onSignInSucceeded()
	{
	}
}
