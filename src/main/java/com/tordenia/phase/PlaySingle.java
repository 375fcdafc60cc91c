/*
 * Runs the setup screen for a game on one device: players pick a photo and name for each of four
 * seats, choose one of five set types, and start the game activity. Photo buttons go through
 * onClick to PlayerImage, and the pick comes back in onActivityResult and waits in photoIds until
 * Play is pressed. Play writes names, images, score 0 and phase 1 for every seat into
 * PreferencesStore and counts image-11 seats as empty. It needs at least two players before
 * launching HurrayActivity with the filled seats as parallel lists. A help overlay disables part
 * one until its got-it button is pressed.
 */
package com.tordenia.phase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PlaySingle extends NoTitleActivity implements OnClickListener 
{ 
	/**
	 * Holds player names, images, scores, phases and game options, opened under the "hurray" store
	 * name.
	 */
	private PreferencesStore prefs;
	private Button[] photoButtons;
	private EditText[] nameFields;
	/**
	 * Image number picked this session for each seat; -1 means none picked, so Play falls back to
	 * the stored image.
	 */
	private int[] photoIds;
	private RelativeLayout part1Layout;
	private LinearLayout part2Layout;
	private RelativeLayout helpLayout;
	private CheckBox randomCheck;
	/**
	 * Index 0 to 4 of the chosen set type; its border is red and the other four are blue.
	 */
	private int selectedIndex;
	private AlertDialog playerCountDialog;
	private AlertDialog helpDialog;
	private Button[] setButtons;
	private ImageView[] borderImages;

	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {        
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single);
		
		prefs = new PreferencesStore(getApplicationContext(), "hurray");

		part1Layout = (RelativeLayout)findViewById(R.id.part1);
		part2Layout = (LinearLayout)findViewById(R.id.part2);
		helpLayout = (RelativeLayout)findViewById(R.id.helpscreen);
		// Part one shows first; the down button swaps to part two.
		part2Layout.setVisibility(View.INVISIBLE);
		part1Layout.setVisibility(View.VISIBLE);
		// While prefs report help not yet shown, the overlay is shown and every view inside part
		// one is disabled, recursively, until got-it re-enables them.
		if (prefs.hasShownHelp() == false) {
			helpLayout.setVisibility(View.VISIBLE);
			setChildrenEnabled(false, part1Layout);
		}

		prefs = new PreferencesStore(getApplicationContext(), "hurray");

		photoButtons = new Button[4];
		nameFields = new EditText[4];
		photoIds = new int[4];
		setButtons = new Button[5];
		Button[] helpButtons = new Button[5];
		borderImages = new ImageView[5];
		// Set type 0 starts selected; the border loop below paints it red.
		selectedIndex = 0;

    	Button gotItButton = (Button)findViewById(R.id.gotit);
    	Button playButton = (Button)findViewById(R.id.play);
    	Button downButton = (Button)findViewById(R.id.down);
    	Button upButton = (Button)findViewById(R.id.up);

    	photoButtons[0] = (Button)findViewById(R.id.photo1);
    	photoButtons[1] = (Button)findViewById(R.id.photo2);
    	photoButtons[2] = (Button)findViewById(R.id.photo3);
    	photoButtons[3] = (Button)findViewById(R.id.photo4);

    	nameFields[0] = (EditText)findViewById(R.id.name1);
    	nameFields[1] = (EditText)findViewById(R.id.name2);
    	nameFields[2] = (EditText)findViewById(R.id.name3);
    	nameFields[3] = (EditText)findViewById(R.id.name4);

    	setButtons[0] = (Button)findViewById(R.id.set1);
    	setButtons[1] = (Button)findViewById(R.id.set2);
    	setButtons[2] = (Button)findViewById(R.id.set3);
    	setButtons[3] = (Button)findViewById(R.id.set4);
    	setButtons[4] = (Button)findViewById(R.id.set5);
    	
    	helpButtons[0] = (Button)findViewById(R.id.help1);
    	helpButtons[1] = (Button)findViewById(R.id.help2);
    	helpButtons[2] = (Button)findViewById(R.id.help3);
    	helpButtons[3] = (Button)findViewById(R.id.help4);
    	helpButtons[4] = (Button)findViewById(R.id.help5);
    	
    	borderImages[0] = (ImageView)findViewById(R.id.h1);
    	borderImages[1] = (ImageView)findViewById(R.id.h2);
    	borderImages[2] = (ImageView)findViewById(R.id.h3);
    	borderImages[3] = (ImageView)findViewById(R.id.h4);
    	borderImages[4] = (ImageView)findViewById(R.id.h5);
    	
    	randomCheck = (CheckBox)findViewById(R.id.random);
    	// The checkbox is only changed when a random-order choice has been saved, otherwise the
    	// layout's default stays.
    	if (prefs.hasRandomOrder() == true) {
    		randomCheck.setChecked(prefs.isRandomOrder());    		
    	}
    	
    	// Each help button opens the dialog for its set type. The dialog is stored in
    	// helpDialog, so the submit listener can cancel it.
    	helpButtons[0].setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				LayoutInflater layoutInflater = (LayoutInflater)PlaySingle.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getSelf());
				View popupView = layoutInflater.inflate(R.layout.dialog_phase_type1, null, false);
				alertDialogBuilder.setView(popupView);
				Button button = (Button)popupView.findViewById(R.id.submit);
				button.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v) 
					{
						helpDialog.cancel();
					}				
				});
				helpDialog = alertDialogBuilder.create();
				// The window's attributes are copied, set to full width and wrapped height, and
				// applied after show() so they act on the displayed window.
				WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
				wmlp.copyFrom(helpDialog.getWindow().getAttributes());
				wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
				wmlp.height = wmlp.WRAP_CONTENT;				
				helpDialog.show();
				helpDialog.getWindow().setAttributes(wmlp);
			}
		});

    	// Same steps as the first help button, using the second help layout.
    	helpButtons[1].setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				LayoutInflater layoutInflater = (LayoutInflater)PlaySingle.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getSelf());
				View popupView = layoutInflater.inflate(R.layout.dialog_phase_type2, null, false);
				alertDialogBuilder.setView(popupView);
				Button button = (Button)popupView.findViewById(R.id.submit);
				button.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v) 
					{
						helpDialog.cancel();
					}				
				});
				helpDialog = alertDialogBuilder.create();
				WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
				wmlp.copyFrom(helpDialog.getWindow().getAttributes());
				wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
				wmlp.height = wmlp.WRAP_CONTENT;				
				helpDialog.show();
				helpDialog.getWindow().setAttributes(wmlp);
			}
		});
    	
    	helpButtons[2].setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				LayoutInflater layoutInflater = (LayoutInflater)PlaySingle.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getSelf());
				View popupView = layoutInflater.inflate(R.layout.dialog_phase_type3, null, false);
				alertDialogBuilder.setView(popupView);
				Button button = (Button)popupView.findViewById(R.id.submit);
				button.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v) 
					{
						helpDialog.cancel();
					}				
				});
				helpDialog = alertDialogBuilder.create();
				WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
				wmlp.copyFrom(helpDialog.getWindow().getAttributes());
				wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
				wmlp.height = wmlp.WRAP_CONTENT;				
				helpDialog.show();
				helpDialog.getWindow().setAttributes(wmlp);
			}
		});

    	helpButtons[3].setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				LayoutInflater layoutInflater = (LayoutInflater)PlaySingle.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getSelf());
				View popupView = layoutInflater.inflate(R.layout.dialog_phase_type4, null, false);
				alertDialogBuilder.setView(popupView);
				Button button = (Button)popupView.findViewById(R.id.submit);
				button.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v) 
					{
						helpDialog.cancel();
					}				
				});
				helpDialog = alertDialogBuilder.create();
				WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
				wmlp.copyFrom(helpDialog.getWindow().getAttributes());
				wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
				wmlp.height = wmlp.WRAP_CONTENT;				
				helpDialog.show();
				helpDialog.getWindow().setAttributes(wmlp);
			}
		});
    	
    	helpButtons[4].setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				LayoutInflater layoutInflater = (LayoutInflater)PlaySingle.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getSelf());
				View popupView = layoutInflater.inflate(R.layout.dialog_phase_type5, null, false);
				alertDialogBuilder.setView(popupView);
				Button button = (Button)popupView.findViewById(R.id.submit);
				button.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v) 
					{
						helpDialog.cancel();
					}				
				});
				helpDialog = alertDialogBuilder.create();
				WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
				wmlp.copyFrom(helpDialog.getWindow().getAttributes());
				wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
				wmlp.height = wmlp.WRAP_CONTENT;				
				helpDialog.show();
				helpDialog.getWindow().setAttributes(wmlp);
			}
		});
    	
		// Hides the overlay, records in prefs that help was seen (onCreate checks this before
		// showing it), and re-enables part one.
		gotItButton.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				helpLayout.setVisibility(View.INVISIBLE);
				prefs.markHelpShown();
				setChildrenEnabled(true, part1Layout);
			}
		});

    	// Paints the starting borders and gives each of the five set buttons a listener. The
    	// listener finds its index by comparing the clicked view with setButtons, because the
    	// changing loop variable j can't be captured by the anonymous class.
    	for (int j = 0; j <= 4; ++j) {
			if (j == selectedIndex) {
				borderImages[j].setBackgroundResource(R.drawable.border_red);
			}
			else {
				borderImages[j].setBackgroundResource(R.drawable.border_blue);
			}
    		setButtons[j].setOnClickListener(new OnClickListener() 
    		{
    			public void onClick(View v)
    			{
    				// k starts at the current selection, so an unmatched view changes nothing and
    				// re-tapping the selected button is skipped.
    				int k = selectedIndex;
    				for (int newset = 0; newset <= 4; ++newset) {
    					if (setButtons[newset] == v) {
    						k = newset;
    						break;
    					}
    				}
    				if (k != selectedIndex) {
    					selectPhase(k);
    				}
    			}
    		});
    	}
    	
    	// Restores each seat from prefs; photoIds starts at -1 so Play can tell whether a new
    	// photo was picked.
    	for(int i = 0; i < 4; i++)
    	{
    		photoIds[i] = -1;

    		if(prefs.hasPlayerName(i))
    		{
    			nameFields[i].setText(prefs.getPlayerName(i));
    		}
    		
    		if(prefs.hasPlayerImage(i))
    		{
    			// A stored image number maps to a drawable named "p" plus the number, e.g. image 3
    			// loads p3; the button's text is cleared once the picture is set.
    			String pictureName = "p" + prefs.getPlayerImage(i);
    			int resId = getResources().getIdentifier(pictureName, "drawable", getPackageName());
    			photoButtons[i].setBackgroundResource(resId);
    			photoButtons[i].setText("");
    		}
    		
    		// A seat whose stored image is 11 starts with its name field hidden.
    		if(prefs.getPlayerImage(i) == 11)
    		{
    			nameFields[i].setVisibility(View.INVISIBLE);
    		}
    		
    		// All four photo buttons share this activity's onClick, which tells them apart by
    		// identity.
    		photoButtons[i].setOnClickListener(this);
    	}
    	
    	// The player-count error dialog is built once here and reused by every Play press.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.player_count_error));
		builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();
			}
		});
		playerCountDialog = builder.create();

		// Down and up swap the two halves of the screen, so only one is visible at a time.
		downButton.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				part1Layout.setVisibility(View.INVISIBLE);
				part2Layout.setVisibility(View.VISIBLE);
			}
		});

		upButton.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				part2Layout.setVisibility(View.INVISIBLE);
				part1Layout.setVisibility(View.VISIBLE);
			}
		});

		playButton.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				// Starts at four seats and subtracts one for each empty seat found below.
				int players = 4;
				for(int i = 0; i < 4; i++)
				{
					// Every seat is reset to score 0 and phase 1, so each Play starts a fresh
					// game.
					prefs.setPlayerScore(i, 0);
					prefs.setPlayerPhase(i, 1);
					// With no photo picked this session the stored image is kept, so the write
					// below leaves it as it was.
					if(photoIds[i] == -1)
					{
						photoIds[i] = prefs.getPlayerImage(i);
					}
					prefs.setPlayerImage(i, photoIds[i]);
					// An empty name field is refilled with the stored name, so clearing a field
					// keeps the old name.
					if(nameFields[i].getText().toString().equals(""))
					{
						nameFields[i].setText(prefs.getPlayerName(i));
					}
					prefs.setPlayerName(i, nameFields[i].getText().toString());
					// image 11 marks an empty seat
					if(photoIds[i] == 11)
					{
						players--;
					}
				}
				// Count, random order and set type are saved before the check, so they persist
				// even when the game does not start.
				prefs.setPlayerCount(players);
				prefs.setRandomOrder(randomCheck.isChecked());
				prefs.setSetType(selectedIndex);
				// With fewer than two players the error shows and nothing starts; e.g. seats 1, 2
				// and 3 all on image 11 leave players at 1.
				if(players < 2)
				{
					playerCountDialog.show();
				}
				else
				{
					// Options travel as extras; SET_TYPE is read back from prefs after being saved
					// above.
					Intent intent = new Intent(getSelf(), HurrayActivity.class);
					intent.putExtra("PLAYER_COUNT", players);
					intent.putExtra("SPEED", prefs.getSpeed());
					intent.putExtra("SOUND", prefs.isSoundOn());
					intent.putExtra("MUSIC", prefs.isMusicOn());
					intent.putExtra("SET_TYPE", prefs.getSetType());
					intent.putExtra("REMOVE_ADS", false);
					// The four lists are parallel: index n in each describes the same player,
					// filled in seat order with image-11 seats left out, e.g. if seat 1 is empty,
					// seat 2's data lands at index 1.
					ArrayList<Integer> scores = new ArrayList<Integer>(players);
					ArrayList<String> names = new ArrayList<String>(players);
					ArrayList<Integer> photos = new ArrayList<Integer>(players);
					ArrayList<Integer> phases = new ArrayList<Integer>(players);
					for(int i = 0; i < 4; i++)
					{
						if(prefs.getPlayerImage(i) != 11)
						{
							scores.add(prefs.getPlayerScore(i));
							names.add(prefs.getPlayerName(i));
							photos.add(prefs.getPlayerImage(i));
							phases.add(prefs.getPlayerPhase(i));
						}
					}
					intent.putExtra("PLAYER_SCORES", scores);
					intent.putExtra("PLAYER_NAMES", names);
					intent.putExtra("PLAYER_IMAGES", photos);
					intent.putExtra("PLAYER_PHASES", phases);
					startActivity(intent);
				}
			}
		});
	}  

	/**
	 * Moves the red border to newset, turns the rest blue and stores newset as selectedIndex; a
	 * value outside 0 to 4 turns all five blue and leaves selectedIndex unchanged.
	 */
	private void selectPhase(int newset) {
		for (int i = 0; i <= 4; ++i) {
			if (i == newset) {
				borderImages[i].setBackgroundResource(R.drawable.border_red);
				selectedIndex = i;
			}
			else {
				borderImages[i].setBackgroundResource(R.drawable.border_blue);
			}
		}
	}

	/**
	 * Finds which photo button was tapped and opens PlayerImage with that seat as PLAYER_NO,
	 * request code 1; a view matching none falls back to seat 0.
	 */
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this, PlayerImage.class);
		int i = 0;
		for(int j = 0; j < 4; j++)
		{
			if(v == photoButtons[j])
			{
				i = j;
				break;
			}
		}
		intent.putExtra("PLAYER_NO", i);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// the result code carries the player number plus one
		if(resultCode > 0)
		{
			// IMAGE_NO is the zero-based grid position, so one is added: position 0 becomes image
			// 1 and drawable p1, and position 10 becomes image 11.
			int imageNo = data.getIntExtra("IMAGE_NO", 0);
			imageNo++;
			String pictureName = "p" + imageNo;
			int resId = getResources().getIdentifier(pictureName, "drawable", getPackageName());
			photoButtons[resultCode - 1].setBackgroundResource(resId);
			photoButtons[resultCode - 1].setText("");
			photoIds[resultCode - 1] = imageNo;
			// Image 11 hides the seat's name field and any other pick shows it again, so switching
			// away from 11 brings the field back.
			if(photoIds[resultCode - 1] == 11)
			{
				nameFields[resultCode - 1].setVisibility(View.INVISIBLE);
			}
			else
			{
				nameFields[resultCode - 1].setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Sets the enabled state on every descendant of viewGroup, recursing into nested groups, but
	 * not on viewGroup itself.
	 */
	private void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); ++i) {
			View child = viewGroup.getChildAt(i);
			child.setEnabled(enabled);
			if (child instanceof ViewGroup) {
				setChildrenEnabled(enabled, (ViewGroup)child);
			}
		}
	}

	/**
	 * Returns the activity for use inside anonymous listeners, where this refers to the listener.
	 */
	private PlaySingle getSelf() {
		return this;
	}

}
