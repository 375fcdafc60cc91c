package com.tordenia.phase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

/**
 * Manages the dialog that asks the user to rate the game
 */
class RatingDialog {
	private AlertDialog dialog;
	private RatingBar ratingBar;

	/**
	 * Checks whether we should display the rating dialog, and displays it if
	 * necessary
	 * 
	 * @param activity
	 *            the activity that is requesting a rating
	 */
	public void maybeShowRating(Activity activity) {
		// Both entry points open the "hurray" store, so isRated and markRated here see the same
		// flag.
		PreferencesStore p = new PreferencesStore(activity,
				"hurray");

		if (p.isRated()) // user already rated the app, why bother them?
			return;

		// require at least some interaction with the app
		if (p.getPlayCount() < 2)
			return;

		// mark as shown and show the dialog
		p.markRated();
		showDialog(activity);
	}

	/**
	 * Forces a rating dialog to be shown
	 * 
	 * @param activity
	 *            the activity to display the dialog in
	 */
	public void forceShowRating(Activity activity) {
		PreferencesStore p = new PreferencesStore(activity,
				"hurray");
		// The store is marked rated even though the dialog is forced, so maybeShowRating will not
		// show it again later.
		p.markRated();

		showDialog(activity);
	}

	/**
	 * Displays a rating dialog that users can interact with
	 * 
	 * @param activity
	 *            the activity to display the dialog in
	 */
	private void showDialog(final Activity activity) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		final View dialogView = inflater.inflate(R.layout.dialog_rating, null,
				false);
		// ratingBar and dialog are fields that every showDialog call overwrites. The click
		// listener reads the most recently created ones.
		ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);

		builder.setView(dialogView);

		Button submitButton = (Button) dialogView.findViewById(R.id.submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				double rating = ratingBar.getRating();

				// A rating below one star leaves the dialog open.
				if (rating < 1) // not rating was made
					return;

				// just close the dialog
				dialog.cancel();

				// Only ratings of 4 or more open the store page. Lower ratings just close the
				// dialog.
				if (rating >= 4) {
					// this is a good rating, take the user to the Google Play
					// market to update it
					// if no market app is installed, just end it there (don't
					// crash)
					try {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("market://details?id="
								+ activity.getPackageName()));
						activity.startActivity(i);
					} catch (ActivityNotFoundException e) {
					}
				}
			}
		});

		dialog = builder.create();

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.show();
		// The full-width attributes are applied to the window after show(), copied from its own
		// attributes.
		dialog.getWindow().setAttributes(lp);
	}
}
