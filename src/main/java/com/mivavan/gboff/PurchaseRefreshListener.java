package com.mivavan.gboff;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls adManager.completeUpdate(). Any exception, including one from a null
 * adManager, is ignored.
 */
public final class PurchaseRefreshListener implements DialogInterface.OnClickListener {
    public final PageMainNew pageMain;
    
   public  PurchaseRefreshListener(PageMainNew pageMainNew){
        this.pageMain=pageMainNew;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            this.pageMain.adManager.completeUpdate();
        } catch (Exception unused) {
        }
    }
}
