/*
 * Runs the single-player menu, where buttons open help, settings, stats, mail, share and rating
 * screens, and two buttons start play. A saved-game flag in a PreferencesStore decides the flow.
 * When a game is on, Start asks through a dialog whether to resume: Yes relaunches the saved game
 * with its players' stored scores, names, images and phases, and No clears the flag and opens a
 * fresh single-player setup. The Continue button is hidden while no game is on, and this is
 * rechecked on every resume. On creation the rating and share dialogs are also offered through
 * their maybe-show calls.
 */
package com.tordenia.phase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class MainActivity extends NoTitleActivity
{
    private Button continueButton;
    private PreferencesStore settings;
    private AlertDialog resumeDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // PlayMultiple opens its store under the same "hurray" name.
        settings = new PreferencesStore(getApplicationContext(), "hurray");
        
        Button startButton = (Button) findViewById(R.id.startGame);
        continueButton = (Button) findViewById(R.id.continueGame);
        Button help = (Button) findViewById(R.id.help);
        Button setting = (Button) findViewById(R.id.setting);
        Button share = (Button) findViewById(R.id.share);
        Button mail = (Button) findViewById(R.id.mail);
        Button stats = (Button) findViewById(R.id.stats);
        Button rate = (Button) findViewById(R.id.rate);
        
        // The resume dialog is built once here and is only shown when Start is pressed while a
        // game is on.
        final AlertDialog.Builder build = new AlertDialog.Builder(this);
        
        build.setMessage(getResources().getString(R.string.resume_game));
		
        build.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
                startSinglePlayer();
            }
        });
		
        build.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
                startGame();
            }
        });
        
        resumeDialog = build.create();
        
        if (!settings.isGameOn()) {
            continueButton.setVisibility(View.INVISIBLE);
        }
		
		startButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Starting over would replace the saved game, so the player is asked first: Yes
				// resumes it and No starts fresh.
				if (settings.isGameOn()) {
                    resumeDialog.show();
				}
				else {
                    startSinglePlayer();
				}
			}
		});
		
		help.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getSelf(), HurrayHelp.class);
				startActivity(intent);
			}
		});
		
		continueButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startGame();
			}
		});
		
		setting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getSelf(), HurraySetting.class);
				startActivity(intent);
			}
		});
		
		stats.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getSelf(), HurrayStats.class);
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
		
		new RatingDialog().maybeShowRating(this);
		new ShareDialog().maybeShowDialog(this);
	}
	
	@Override
    protected void onResume()
    {
        super.onResume();
        
        // Rechecked on each resume so the button follows the saved flag after returning from
        // another screen; unlike onCreate, this can also make it visible again.
        if (!settings.isGameOn()) {
            continueButton.setVisibility(View.INVISIBLE);
        }
        else {
            continueButton.setVisibility(View.VISIBLE);
        }
    }
	
	/**
	 * Relaunches the saved game. Settings go in as extras, and the four player slots are filtered
	 * into parallel lists in slot order, so index k in each list describes the same player.
	 */
	private void startGame()
	{
		int playerCount = settings.getPlayerCount();
		Intent intent = new Intent(getSelf(), HurrayActivity.class);
		intent.putExtra("PLAYER_COUNT", playerCount);
		intent.putExtra("SPEED", settings.getSpeed());
		intent.putExtra("SOUND", settings.isSoundOn());
		intent.putExtra("MUSIC", settings.isMusicOn());
		intent.putExtra("SET_TYPE", settings.getSetType());
		intent.putExtra("REMOVE_ADS", false);
		
		// The capacity is only a size hint; each list ends up holding one entry per slot that
		// passes the image check below, whatever playerCount says.
		ArrayList<Integer> scores = new ArrayList<Integer>(playerCount);
		ArrayList<String> names = new ArrayList<String>(playerCount);
		ArrayList<Integer> images = new ArrayList<Integer>(playerCount);
		ArrayList<Integer> phases = new ArrayList<Integer>(playerCount);
		
		for (int i = 0; i < 4; i++) {
			// Slots whose stored image is 11 are left out of every list. Example: if only slot 2
			// has image 11, the lists hold slots 0, 1 and 3 at indices 0, 1 and 2.
			if (settings.getPlayerImage(i) != 11) {
				scores.add(settings.getPlayerScore(i));
				names.add(settings.getPlayerName(i));
				images.add(settings.getPlayerImage(i));
				phases.add(settings.getPlayerPhase(i));
			}
		}
		
		intent.putExtra("PLAYER_SCORES", scores);
		intent.putExtra("PLAYER_NAMES", names);
		intent.putExtra("PLAYER_IMAGES", images);
		intent.putExtra("PLAYER_PHASES", phases);
		
		startActivity(intent);
	}

    /**
     * Clears the saved-game flag before opening the new game setup, so afterwards Start no longer
     * asks about resuming and onResume hides Continue, unless something sets the flag again.
     */
    private void startSinglePlayer()
    {
        settings.setGameOn(false);
        Intent gameIntent = new Intent(getSelf(), PlaySingle.class);
        gameIntent.putExtra("REMOVE_ADS", false);
        startActivity(gameIntent);
    }
	
	/**
	 * Gives the anonymous listeners this activity, because "this" inside them would refer to the
	 * listener.
	 */
	private MainActivity getSelf()
	{
		return this;
	}
}
