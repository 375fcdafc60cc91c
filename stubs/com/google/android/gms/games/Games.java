// Stand-in for the Play Games API entry points (com.google.android.gms.games.Games): the current
// player and the invitation inbox, served from the sign-in helper stand-in and the
// in-process invitation registry.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.example.games.basegameutils.GameHelper;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationInbox;

import java.util.ArrayList;

public final class Games
{
	public static final Players Players = new Players();
	public static final Invitations Invitations = new Invitations();

	public static final class Players
	{
		/** The signed-in player, or null. */
		public Player getCurrentPlayer(GameHelper client)
		{
			return client.player();
		}
	}

	public static final class Invitations
	{
		/** The inbox screen, listing the invitations open to the signed-in player. */
		public Intent getInvitationInboxIntent(GameHelper client)
		{
			Intent intent = new Intent(client.activity(), InvitationInbox.class);
			intent.putParcelableArrayListExtra(InvitationInbox.EXTRA_INVITATIONS,
					new ArrayList<Invitation>(Invitation.openTo(client.player())));
			return intent;
		}
	}
}
