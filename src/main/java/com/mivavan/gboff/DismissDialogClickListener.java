/*
 * Closes the dialog given to the constructor when the clicked view is tapped; PageMainNew attaches
 * it to the more-apps dialog's close image.
 */
package com.mivavan.gboff;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements android.view.View.OnClickListener {
    public final Dialog dialog;
    
    public DismissDialogClickListener(Dialog dialog){
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
