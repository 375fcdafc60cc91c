/*
 * Shows the stored speed, sound and music choices on the settings screen and writes each change
 * back to the "hurray" store as soon as the user makes it.
 */
package com.tordenia.phase;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

/**
 * Game speed, sound and music, stored in the "hurray" preferences that every game launcher reads.
 * The speed buttons carry the ids slow, medium and fast, the values the store keeps.
 */
public class HurraySetting extends NoTitleActivity
{
	private PreferencesStore settings;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		settings = new PreferencesStore(getApplicationContext(), "hurray");

		RadioGroup speed = (RadioGroup) findViewById(R.id.speed);
		CheckBox sound = (CheckBox) findViewById(R.id.sound);
		CheckBox music = (CheckBox) findViewById(R.id.music);

		// The stored speed string is looked up as an id name, so a stored "fast" checks the button
		// with id fast; the initial state is set before any listener is attached, so showing it
		// writes nothing back.
		speed.check(getResources().getIdentifier(settings.getSpeed(), "id", getPackageName()));
		sound.setChecked(settings.isSoundOn());
		music.setChecked(settings.isMusicOn());

		speed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// The entry name of the checked id is stored, the reverse of the lookup above:
				// checking R.id.slow stores "slow".
				settings.setSpeed(getResources().getResourceEntryName(checkedId));
			}
		});

		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked)
			{
				settings.setSoundOn(isChecked);
			}
		});

		music.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked)
			{
				settings.setMusicOn(isChecked);
			}
		});
	}
}
