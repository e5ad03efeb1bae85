/*
 * Binds layout ignore_battery, whose only looked-up view is the checkbox: inflate creates the
 * LinearLayout, optionally adds it to a parent, and bind finds the checkbox by id.
 */
package com.mivavan.gboff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.mivavan.gboff.R;

/** View binding of layout/ignore_battery.xml. */
public final class IgnoreBatteryBinding {
    private final LinearLayout rootView;
    public final CheckBox checkBox;

    private IgnoreBatteryBinding(LinearLayout root) {
        this.rootView = root;
        this.checkBox = root.findViewById(R.id.checkBox);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static IgnoreBatteryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IgnoreBatteryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent set to true needs a non-null parent, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.ignore_battery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IgnoreBatteryBinding bind(View view) {
        return new IgnoreBatteryBinding((LinearLayout) view);
    }
}
