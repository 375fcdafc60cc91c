// Stand-in for the Play Games invitation inbox screen, which the real service showed for
// Games.Invitations.getInvitationInboxIntent(...): lists the open invitations it was given by their sender; a tap returns the
// chosen one under the extra "invitation", Back returns RESULT_CANCELED.
package com.google.android.gms.games.multiplayer;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class InvitationInbox extends ListActivity
{
	public static final String EXTRA_INVITATIONS = "invitations";

	private ArrayList<Invitation> invitations;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		invitations = getIntent().getParcelableArrayListExtra(EXTRA_INVITATIONS);

		ArrayList<String> labels = new ArrayList<String>();

		for (Invitation invitation : invitations) {
			labels.add(invitation.getInviter() != null ? invitation.getInviter().getDisplayName() : invitation.getInvitationId());
		}

		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id)
	{
		setResult(RESULT_OK, new Intent().putExtra("invitation", invitations.get(position)));
		finish();
	}
}
