package com.tordenia.phase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Manages user interaction to show a dialog and share with the community.
 */
class ShareDialog {
    private AlertDialog dialog;

    /**
     * Shows the dialog once, after at least three games were played.
     *
     * @param activity the activity to use to start the dialog.
     */
    public void maybeShowDialog(final Activity activity) {
        // The same store name is used in showDialog, so both methods share one shown flag.
        PreferencesStore store = new PreferencesStore(activity, "hurray");
        //Check to see if we have already shown it.
        if (store.isShared()) {
            // Once marked, this returns on every later call, whatever the games count.
            return;
        }
        //Get the amount of games played.
        if (store.getPlayCount() < 3) {
            // Fewer than 3 games returns, so the dialog can appear from the third game on. Marking
            // comes before building, so a failure while building still counts as shown.
            return;
        }
        //If we went this far, then show it.
        store.markShown();
        //Build the dialog.
        buildDialog(activity);
    }

    /**
     * Forces the sharing of the app.
     *
     * @param activity the activity to use to start the dialog.
     */
    public void showDialog(Activity activity) {
        PreferencesStore splashStore = new PreferencesStore(activity, "hurray");
        //Go ahead and save the record.
        splashStore.markShown();
        //Build the dialog.
        buildDialog(activity);

    }


    private void buildDialog(final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // With a null root, the layout's own layout_ attributes are not applied; width and height
        // are set on the window below.
        View content = inflater.inflate(R.layout.dialog_share, null, false);
        alertDialogBuilder.setView(content);
        Button shareButton = (Button) content.findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned before show(), so it is set by the time any click arrives.
                dialog.cancel();
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.share_subject));
                    String sAux = "\n" + activity.getResources().getString(R.string.share_body);
                    // The package name makes the link point to this app's own store page.
                    sAux = sAux + "\n https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    // If no activity accepts the chooser, the catch leaves the dialog closed and
                    // nothing else happens.
                    activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(R.string.share)));
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        Button negativeButton = (Button) content.findViewById(R.id.nothanks);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        //Create the dialog from the stored builder.
        dialog = alertDialogBuilder.create();
        //Set the width to match the parent and the height to wrap the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only width and height change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }
}
