/*
 * A dialog button listener. On click it sends the message through WhatsAppHelper.send with the
 * stored activity, preferences, type, text, input and phone. It then saves the state of
 * WhatsAppHelper's skip check box, as "checkedd" or "NOT checkedd", under key "skipMessagee" in
 * the preferences file named by prefsName.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import helpers.WhatsAppHelper;

public final class SkipMessageListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final SharedPreferences preferences;
    public final int type;
    public final String phone;
    public final EditText input;
    public final String text;
    public final String prefsName;

    public SkipMessageListener(Activity activity, SharedPreferences preferences, int type, String phone, EditText input, String text, String prefsName) {
        this.activity = activity;
        this.preferences = preferences;
        this.type = type;
        this.phone = phone;
        this.input = input;
        this.text = text;
        this.prefsName = prefsName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // send runs first, so if it throws, the skip flag is not saved.
        WhatsAppHelper.send(activity, preferences, type, text, input, phone);
        // The static skipCheckBox is read at click time, not when this listener was built.
        String checkedd = (WhatsAppHelper.skipCheckBox.isChecked()) ? "checkedd" : "NOT checkedd";
        // The flag goes into the file named by prefsName, which need not be the same file as
        // preferences.
        SharedPreferences prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("skipMessagee", checkedd);
        // commit writes to disk on the calling thread and reports success, but the result is
        // ignored here.
        editor.commit();
    }
}
