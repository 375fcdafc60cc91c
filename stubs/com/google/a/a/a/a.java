// Stand-in for the Play Games sign-in helper (com.google.a.a.a.a, its obfuscated name). A sign-in
// service is not rebuilt: the silent sign-in at start fails, and the user's own sign-in (f()) signs
// in a local player, who has a name and no picture. Invitations come from the in-process registry
// in com.google.android.gms.games.multiplayer.Invitation.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;

import java.util.List;

public class a
{
	/** The sign-in listener (a$a in the obfuscated build; a nested type can't share its outer name). */
	public interface a_2
	{
		/** Sign-in failed. */
		void H_();

		/** Sign-in succeeded. */
		void I_();
	}

	/** Local players signed in so far in this process; numbers their names. */
	private static int signedIn;

	private Activity activity;
	private a_2 listener;
	private Player player;

	public a(Activity activity, int clients)
	{
		this.activity = activity;
	}

	/** Sets the listener that hears how sign-in ends. */
	public void a(a_2 listener)
	{
		this.listener = listener;
	}

	/** Start of an activity: the silent sign-in finds no account, unless the user signed in already. */
	public void a(Activity activity)
	{
		this.activity = activity;

		if (player == null) {
			listener.H_();
		}
		else {
			listener.I_();
		}
	}

	/** No sign-in screens exist here, so no result belongs to the helper. */
	public void a(int request, int response, Intent data)
	{
	}

	/** The connection to the games API: the helper itself. */
	public a b()
	{
		return this;
	}

	/** Whether a player is signed in. */
	public boolean c()
	{
		return player != null;
	}

	/** The id of an invitation open to the signed-in player, or null. */
	public String d()
	{
		if (player == null) {
			return null;
		}

		List<Invitation> open = Invitation.openTo(player);
		return open.isEmpty() ? null : open.get(0).c();
	}

	/** Whether an invitation is waiting for the signed-in player. */
	public boolean e()
	{
		return d() != null;
	}

	/** The user's sign-in: signs in a local player. */
	public void f()
	{
		if (player == null) {
			player = new Player("Player " + (++signedIn));
		}

		listener.I_();
	}

	/** The signed-in player, or null. */
	public Player player()
	{
		return player;
	}

	/** The activity the helper last started with. */
	public Activity activity()
	{
		return activity;
	}
}
