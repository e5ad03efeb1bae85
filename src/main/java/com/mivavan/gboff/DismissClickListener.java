/*
 * Whichever button was pressed, onClick only dismisses the dialog, and kind does not change that.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;

/** A confirmation's cancel button: closes the dialog and changes nothing. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
