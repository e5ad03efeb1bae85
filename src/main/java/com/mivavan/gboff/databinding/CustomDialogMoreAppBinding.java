/*
 * Holds the views of the more-apps dialog: inflate turns the layout into a LinearLayout and bind
 * finds the close image and the three buttons by id, so the dialog code sets listeners on fields
 * instead of searching the view tree.
 */
package com.mivavan.gboff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivavan.gboff.R;

/** View binding of layout/custom_dialog_more_app.xml. */
public final class CustomDialogMoreAppBinding {
    private final LinearLayout rootView;
    public final ImageView dialogButtonClose;
    public final Button buttonDownload;
    public final Button buttonDownloadOff;
    public final Button buttonDownloadResetDeletedMedia;

    /**
     * findViewById returns null for an id absent from this layout, so a field is null if the
     * layout lacks that view.
     */
    private CustomDialogMoreAppBinding(LinearLayout root) {
        this.rootView = root;
        this.dialogButtonClose = root.findViewById(R.id.dialogButtonClose);
        this.buttonDownload = root.findViewById(R.id.button_download);
        this.buttonDownloadOff = root.findViewById(R.id.button_download_off);
        this.buttonDownloadResetDeletedMedia = root.findViewById(R.id.button_download_reset_deleted_media);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomDialogMoreAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomDialogMoreAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_dialog_more_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomDialogMoreAppBinding bind(View view) {
        // The cast throws ClassCastException when the given view is not a LinearLayout.
        return new CustomDialogMoreAppBinding((LinearLayout) view);
    }
}
