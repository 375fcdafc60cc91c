// Stand-in for the Play Games player (com.google.android.gms.games.Player): a local player with a
// display name and no picture.
package com.google.android.gms.games;

import android.net.Uri;

public class Player
{
	private final String name;

	public Player(String name)
	{
		this.name = name;
	}

	/** The display name. */
	public String getDisplayName()
	{
		return name;
	}

	/** The picture: a local player has none. */
	public Uri getIconImageUri()
	{
		return null;
	}
}
