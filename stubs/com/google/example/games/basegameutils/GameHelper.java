// Stand-in for the Play Games sign-in helper (com.google.example.games.basegameutils.GameHelper). A
// sign-in service is not rebuilt: the silent sign-in at start fails, and the user's own sign-in signs
// in a local player, who has a name and no picture. Invitations come from the in-process registry
// in com.google.android.gms.games.multiplayer.Invitation.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;

import java.util.List;

public class GameHelper
{
	/** The sign-in listener. */
	public interface GameHelperListener
	{
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Local players signed in so far in this process; numbers their names. */
	private static int signedIn;

	private Activity activity;
	private GameHelperListener listener;
	private Player player;

	public GameHelper(Activity activity, int clients)
	{
		this.activity = activity;
	}

	/** Sets the listener that hears how sign-in ends. */
	public void setup(GameHelperListener listener)
	{
		this.listener = listener;
	}

	/** Start of an activity: the silent sign-in finds no account, unless the user signed in already. */
	public void onStart(Activity activity)
	{
		this.activity = activity;

		if (player == null) {
			listener.onSignInFailed();
		}
		else {
			listener.onSignInSucceeded();
		}
	}

	/** No sign-in screens exist here, so no result belongs to the helper. */
	public void onActivityResult(int request, int response, Intent data)
	{
	}

	/** The connection to the games API: the helper itself. */
	public GameHelper getApiClient()
	{
		return this;
	}

	/** Whether a player is signed in. */
	public boolean isSignedIn()
	{
		return player != null;
	}

	/** The id of an invitation open to the signed-in player, or null. */
	public String getInvitationId()
	{
		if (player == null) {
			return null;
		}

		List<Invitation> open = Invitation.openTo(player);
		return open.isEmpty() ? null : open.get(0).getInvitationId();
	}

	/** Whether an invitation is waiting for the signed-in player. */
	public boolean hasInvitation()
	{
		return getInvitationId() != null;
	}

	/** The user's sign-in: signs in a local player. */
	public void beginUserInitiatedSignIn()
	{
		if (player == null) {
			player = new Player("Player " + (++signedIn));
		}

		listener.onSignInSucceeded();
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
