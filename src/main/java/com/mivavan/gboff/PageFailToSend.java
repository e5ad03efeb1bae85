/*
 * Shows a non-cancelable alert about a failed send as soon as the page is created. Its OK button
 * is handled by PrefsDialogListener, which receives this activity, the Shared_App_pref preferences
 * and the code 1.
 */
package com.mivavan.gboff;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

public class PageFailToSend extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_fail_to_send);
        CheckBox checkBox = ThemeHelper.checkBox;
        SharedPreferences prefs = getSharedPreferences("Shared_App_pref", 0);
        new AlertDialog.Builder(this).setTitle("Ops").setMessage("Sending Failed please try again").setCancelable(false).setPositiveButton(R.string.ok, new PrefsDialogListener(this, prefs, 1)).show();
    }
}
