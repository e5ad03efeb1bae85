package com.mivavan.gboff;

import android.content.DialogInterface;

/** The Cancel of the settings' "Are you sure" dialogs (7: chats, 8: media backups): nothing is deleted. */
public final class CancelAction implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
