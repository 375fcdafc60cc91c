// Stand-in for the Play Games invitation (com.google.android.gms.games.multiplayer.Invitation),
// with the tiny in-process registry of open invitations that stands in for the shut-down
// multiplayer service: a room that is opened registers its invitation, and closes it when it fills
// or ends. It is Parcelable as the inbox result; a parcel carries the id.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.List;

public class Invitation implements Parcelable
{
	private static final List<Invitation> OPEN = new ArrayList<Invitation>();

	private final String id;
	private final Player inviter;

	public Invitation(String id, Player inviter)
	{
		this.id = id;
		this.inviter = inviter;
	}

	/** The invitation id. */
	public String getInvitationId()
	{
		return id;
	}

	/** Who sent it; null once it is no longer open and has come through a parcel. */
	public Player getInviter()
	{
		return inviter;
	}

	/** Lists the invitation as open. */
	public static synchronized void open(Invitation invitation)
	{
		OPEN.add(invitation);
	}

	/** Takes the invitation with this id off the open list. */
	public static synchronized void close(String id)
	{
		OPEN.remove(find(id));
	}

	/** The open invitations that others sent, oldest first. */
	public static synchronized List<Invitation> openTo(Player player)
	{
		List<Invitation> result = new ArrayList<Invitation>();

		for (Invitation invitation : OPEN) {
			if (invitation.inviter != player) {
				result.add(invitation);
			}
		}

		return result;
	}

	private static synchronized Invitation find(String id)
	{
		for (Invitation invitation : OPEN) {
			if (invitation.id.equals(id)) {
				return invitation;
			}
		}

		return null;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
	}

	public static final Creator<Invitation> CREATOR = new Creator<Invitation>()
	{
		@Override
		public Invitation createFromParcel(Parcel source)
		{
			String id = source.readString();
			Invitation open = find(id);
			return open != null ? open : new Invitation(id, null);
		}

		@Override
		public Invitation[] newArray(int size)
		{
			return new Invitation[size];
		}
	};
}
