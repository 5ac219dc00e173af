/*
 * Inflates the fragment_test layout and returns it without attaching it to the container; no other
 * behaviour or state is defined.
 */
package com.braberio.paywage.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braberio.paywage.R;

public class Test extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test, container, false);
    }
}
