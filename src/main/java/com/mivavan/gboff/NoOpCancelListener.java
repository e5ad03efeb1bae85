/*
 * Supplies a dialog click handler whose onClick ignores the dialog and button index, so a button
 * can be wired without custom behavior.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;

/**
 * No-op DialogInterface.OnClickListener implementation
 */
public final class NoOpCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
