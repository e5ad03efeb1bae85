/*
 * Builds the intro's permission slide from the layout id in its arguments and wires its button to
 * the runtime permission request. The result goes to the hosting activity, not to this fragment.
 */
package com.mivavan.gboff;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * The intro's permission slide (layout in argument "layoutResId"). Its button asks for
 * AppHelper.requiredPermissions() through the activity, with request code 34 (three permissions,
 * below Android 13) or 35 (two, from Android 13 on); PageIntroCustom's result handler then turns
 * the button to "Allowed".
 */
public class IntroPermissionFragment extends Fragment {
    /**
     * Static so the activity's permission-result handler can reach the button; it always holds the
     * button of the most recently created view.
     */
    public static Button permissionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when no arguments bundle was set, so whoever creates this slide
        // must supply layoutResId.
        View view = inflater.inflate(requireArguments().getInt("layoutResId"), container, false);
        permissionButton = view.findViewById(R.id.button_permission);
        permissionButton.setOnClickListener(v -> ActivityCompat.requestPermissions(requireActivity(),
                AppHelper.requiredPermissions(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? 35 : 34));
        return view;
    }
}
