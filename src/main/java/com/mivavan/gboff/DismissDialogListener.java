package com.mivavan.gboff;

import android.content.DialogInterface;

/**
 * Click listener that dismisses the source dialog when clicked
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismisses whichever dialog raised the click, whatever button was pressed.
        dialog.dismiss();
    }
}
