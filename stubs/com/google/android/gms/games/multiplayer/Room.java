// Stand-in for the shut-down Play Games real-time multiplayer service: a plain in-process room. Its
// creator opens it with an invitation that others join by id; it fills when a fourth participant
// joins, or WAIT_MILLIS after a second one did. Then all get the same participant order (join
// order), names and seed, and bytes one sends reach the others in order, never the sender.
package com.google.android.gms.games.multiplayer;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Room
{
	/** A participant's end of the room. */
	public interface Listener
	{
		/** The room is full: participants, order and seed are fixed. Called on the main thread. */
		void onRoomFull(Room room);

		/** Bytes another participant sent. */
		void onMessage(byte[] data);
	}

	private static final int MAX_PLAYERS = 4;
	private static final long WAIT_MILLIS = 10000;

	private static final Map<String, Room> OPEN = new HashMap<String, Room>();
	private static int opened;

	private final Invitation invitation;
	private final List<Player> players = new ArrayList<Player>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private boolean full;
	private long seed;

	private Room(Invitation invitation)
	{
		this.invitation = invitation;
	}

	/** Opens a room with the creator as its first participant, and its invitation. */
	public static synchronized Room create(Player creator, Listener listener)
	{
		Room room = new Room(new Invitation("room" + (++opened), creator));
		OPEN.put(room.invitation.getInvitationId(), room);
		Invitation.open(room.invitation);
		room.add(creator, listener);
		return room;
	}

	/** Joins the open room of that invitation; null when it is full or gone. */
	public static synchronized Room join(String invitationId, Player player, Listener listener)
	{
		Room room = OPEN.get(invitationId);

		if (room != null) {
			room.add(player, listener);
		}

		return room;
	}

	private void add(Player player, Listener listener)
	{
		players.add(player);
		listeners.add(listener);

		if (players.size() == MAX_PLAYERS) {
			fill();
		}
		else if (players.size() == 2) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					fill();
				}
			}, WAIT_MILLIS);
		}
	}

	private void fill()
	{
		synchronized (Room.class) {
			if (full || players.size() < 2) {
				return;
			}

			full = true;
			seed = new Random().nextLong();
			OPEN.remove(invitation.getInvitationId());
			Invitation.close(invitation.getInvitationId());
		}

		for (Listener listener : new ArrayList<Listener>(listeners)) {
			listener.onRoomFull(this);
		}
	}

	/** Leaves the room: before it is full the place is freed, afterwards nothing more is delivered. */
	public void leave(Listener listener)
	{
		synchronized (Room.class) {
			int index = listeners.indexOf(listener);

			if (index < 0) {
				return;
			}
			else if (full) {
				listeners.set(index, null);
				return;
			}

			players.remove(index);
			listeners.remove(index);

			if (players.isEmpty()) {
				OPEN.remove(invitation.getInvitationId());
				Invitation.close(invitation.getInvitationId());
			}
		}
	}

	/** Sends the bytes to every other participant. */
	public void send(Listener from, byte[] data)
	{
		List<Listener> others;

		synchronized (Room.class) {
			others = new ArrayList<Listener>(listeners);
		}

		for (Listener listener : others) {
			if (listener != null && listener != from) {
				listener.onMessage(data.clone());
			}
		}
	}

	/** How many take part. */
	public int getPlayerCount()
	{
		synchronized (Room.class) {
			return players.size();
		}
	}

	/** The participant at that place in the shared order. */
	public Player getPlayer(int index)
	{
		synchronized (Room.class) {
			return players.get(index);
		}
	}

	/** The listener's place in the shared order. */
	public int indexOf(Listener listener)
	{
		synchronized (Room.class) {
			return listeners.indexOf(listener);
		}
	}

	/** The seed all participants share, once the room is full. */
	public long getSeed()
	{
		return seed;
	}
}
