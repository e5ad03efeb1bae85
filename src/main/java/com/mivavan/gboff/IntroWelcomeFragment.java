/*
 * Inflates the intro's first slide from a layout id passed in its arguments, so the intro decides
 * which welcome layout it shows.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** The intro's first slide: the layout passed in its argument "layoutResId". */
public class IntroWelcomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws when no arguments bundle was set; a missing key reads as 0, which names no
        // layout.
        return inflater.inflate(requireArguments().getInt("layoutResId"), container, false);
    }
}
