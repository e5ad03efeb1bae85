/*
 * Clears two pending-send flags in the given preferences, then dismisses the dialog and closes the
 * activity that showed it.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * OK on the "Sending Failed" notice: the pending send (text or picture) is dropped, so it is not
 * sent later by surprise, and the notice closes.
 */
public class PrefsDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final SharedPreferences prefs;
    public final int kind;

    public PrefsDialogListener(Activity activity, SharedPreferences prefs, int kind) {
        this.activity = activity;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both flags are cleared together, so pending text and picture sends are dropped alike.
        PrefsUtil.putBoolean(prefs, "app_pref_title_send_message", false);
        PrefsUtil.putBoolean(prefs, "app_pref_picture_send", false);
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // closing window.
        dialog.dismiss();
        activity.finish();
    }
}
