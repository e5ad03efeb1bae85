package com.mivavan.gboff;

import android.content.DialogInterface;

/** A delete confirmation's cancel button: cancels the dialog and keeps the selection. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
