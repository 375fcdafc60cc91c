package com.tordenia.phase;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Abstract Activity that strips the default window title bar.
 */
public abstract class NoTitleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, so subclasses should call super.onCreate
        // before setting their content.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
}
