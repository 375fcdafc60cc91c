/*
 * Supplies a support-library fragment's view by inflating fragment_controls into the given
 * container with attachToRoot false, since the fragment manager attaches it.
 */
package com.tordenia.phase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ControlsFragment extends android.support.v4.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return  inflater.inflate(R.layout.fragment_controls, container, false);
    }
}
