/*
 * Hands the dialog's button press to the main screen's updateManager to complete the update; which
 * button was pressed is not checked.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls updateManager.completeUpdate(). Any exception, including one from a null
 * updateManager, is ignored.
 */
public final class UpdateRestartListener implements DialogInterface.OnClickListener {
    public final PageMainNew pageMain;
    
   public  UpdateRestartListener(PageMainNew pageMainNew){
        this.pageMain=pageMainNew;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The field is read at click time, so a manager set after the dialog was built is
            // still used.
            this.pageMain.updateManager.completeUpdate();
        } catch (Exception unused) {
        }
    }
}
