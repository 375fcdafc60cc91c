// Stand-in for the Play Games API entry points (com.google.android.gms.games.Games): the current
// player (m) and the invitation inbox (j), served from the sign-in helper stand-in and the
// in-process invitation registry.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationInbox;

import java.util.ArrayList;

public final class Games
{
	public static final Players m = new Players();
	public static final Invitations j = new Invitations();

	public static final class Players
	{
		/** The signed-in player, or null. */
		public Player b(com.google.a.a.a.a client)
		{
			return client.player();
		}
	}

	public static final class Invitations
	{
		/** The inbox screen, listing the invitations open to the signed-in player. */
		public Intent a(com.google.a.a.a.a client)
		{
			Intent intent = new Intent(client.activity(), InvitationInbox.class);
			intent.putParcelableArrayListExtra(InvitationInbox.EXTRA_INVITATIONS,
					new ArrayList<Invitation>(Invitation.openTo(client.player())));
			return intent;
		}
	}
}
