package com.mivavan.gboff;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import helpers.WhatsAppHelper;

/**
 * Dialog button handler that applies the typed input first, then saves whether the skip checkbox
 * is ticked.
 */
public final class SkipMessageListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final SharedPreferences preferences;
    public final int selection;
    public final String key;
    public final EditText input;
    public final String text;
    public final String prefsName;

    public SkipMessageListener(Activity activity, SharedPreferences preferences, int selection, String key, EditText input, String text, String prefsName) {
        this.activity = activity;
        this.preferences = preferences;
        this.selection = selection;
        this.key = key;
        this.input = input;
        this.text = text;
        this.prefsName = prefsName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText editText = input;
        String editTextString = text;
        WhatsAppHelper.send(activity, preferences, selection, editTextString, editText, key);
        String checkedd = (WhatsAppHelper.skipCheckBox.isChecked()) ? "checkedd" : "NOT checkedd";
        String prefsName = this.prefsName;
        // Mode 0 is Context.MODE_PRIVATE. The flag goes into the file named by prefsName, which
        // need not be the same file as preferences.
        SharedPreferences prefs = activity.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        String z = checkedd;
        String z2 = "skipMessagee";
        editor.putString(z2, z);
        // commit() writes synchronously on the calling thread before onClick returns.
        editor.commit();
    }
}
