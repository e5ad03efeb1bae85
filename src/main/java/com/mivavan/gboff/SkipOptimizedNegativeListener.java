/*
 * Behaves like SkipOptimizedListener and writes the same key and values to the given preferences.
 * checkBatteryOptimization uses this one for devices outside the manufacturer check, where the
 * dialog takes its button texts from string resources.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

public final class SkipOptimizedNegativeListener implements DialogInterface.OnClickListener {
  public final CheckBox box;
   public final SharedPreferences preferences;

   public SkipOptimizedNegativeListener(CheckBox checkBox,SharedPreferences preferences){
       super();
       this.box=checkBox;
       this.preferences=preferences;
   }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String skipmessage;
        // Only the checkbox state at click time counts; it is read here, not when the dialog is
        // built.
        if (this.box.isChecked()) {
            skipmessage="checked Optimized";
        }else {
            skipmessage="NOT checked Optimized";
        }
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString("skipMessage Optimized", skipmessage);
        edit.commit();
        dialogInterface.dismiss();
    }
}
