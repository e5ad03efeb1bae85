/*
 * Click handler for a PageMainNewK dialog button. If checkBox is ticked, it stores is_checked as
 * true, then sends the user to the home screen, finishes the activity and closes the dialog. An
 * unticked box writes nothing, so an earlier true value stays.
 */
package com.mivavan.gboff;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

public final class HomeDialogListener implements View.OnClickListener {
    public final CheckBox checkBox;

    public final SharedPreferences preferences;

    public final PageMainNewK activity;

    public final Dialog dialog;

    public HomeDialogListener(CheckBox checkBox, SharedPreferences preferences, PageMainNewK activity, Dialog dialog) {
        this.checkBox = checkBox;
        this.preferences = preferences;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PageMainNewK instance = PageMainNewK.instance;
        if (checkBox.isChecked()) {
            PrefsUtil.putBoolean(preferences, "is_checked", true);
        }
        // leave to the home screen
        try {
            // finish() runs only if starting the home intent did not throw, while dismiss runs in
            // every case.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
