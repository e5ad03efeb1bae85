/*
 * Wraps the exit dialog's layout so callers reach its views as fields: inflate builds the layout,
 * optionally attaches it, then hands it to bind, which looks each view up once by id.
 */
package com.mivavan.gboff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavan.gboff.R;

/** View binding of layout/custom_dialog_exit_app.xml. */
public final class CustomDialogExitAppBinding {
    /**
     * The layout's top view, returned by getRoot for use as the dialog content.
     */
    private final LinearLayout rootView;
    public final ImageView imageViewAppLock;
    public final CheckBox checkBoxDontShowNewApp;
    public final TextView textViewExit;

    private CustomDialogExitAppBinding(LinearLayout root) {
        this.rootView = root;
        this.imageViewAppLock = root.findViewById(R.id.image_view_app_lock);
        this.checkBoxDontShowNewApp = root.findViewById(R.id.check_box_dont_show_new_app);
        this.textViewExit = root.findViewById(R.id.text_view_exit);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomDialogExitAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomDialogExitAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater take the parent's layout
        // params without adding the view; attaching, if asked, happens next, and then parent must
        // not be null.
        View root = inflater.inflate(R.layout.custom_dialog_exit_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomDialogExitAppBinding bind(View view) {
        return new CustomDialogExitAppBinding((LinearLayout) view);
    }
}
