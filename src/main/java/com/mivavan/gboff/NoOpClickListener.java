/*
 * Supplies a dialog click handler that does nothing on any click, ignoring both the dialog and
 * which button was pressed.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;

/**
 * No-op DialogInterface.OnClickListener implementation
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
