/*
 * Handles the "Later" button of the battery-optimization dialog in the manufacturer-specific
 * branch. Depending on the checkbox, it stores "checked Optimized" or "NOT checked Optimized"
 * under the key "skipMessage Optimized", then closes the dialog.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

public final class SkipOptimizedListener implements DialogInterface.OnClickListener {
   public final CheckBox box;
   public final SharedPreferences preferences;
   
  public   SkipOptimizedListener(CheckBox checkBox,SharedPreferences preferences){
        this.box=checkBox;
        this.preferences=preferences;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String skipmessage;
        if (this.box.isChecked()) {
            skipmessage="checked Optimized";
        }else{
            skipmessage="NOT checked Optimized";
        }
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString("skipMessage Optimized", skipmessage);
        // commit() writes synchronously, so the value is stored before the dialog closes.
        edit.commit();
        dialogInterface.dismiss();
    }
}
