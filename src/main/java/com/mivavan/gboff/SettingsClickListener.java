/*
 * Click handler for PageSettings rows, with index choosing the action. Index 0 opens
 * PageSelectLanguage and finishes settings. Indexes 1 and 2 each show a confirm dialog whose OK
 * button runs ConfirmAction 5 or 6 with this listener, and whose cancel button runs CancelAction 7
 * or 8. Any other value flips the voice auto backup preference together with its switch.
 */
package com.mivavan.gboff;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final int index;

    public final PageSettings settings;

    public SettingsClickListener(PageSettings pageSettings, int i) {

        this.index = i;

        this.settings = pageSettings;
    }

    @Override
    public final void onClick(View view) {
        PageSettings settings;
        boolean enabled;
        SharedPreferences preferences;
        switch (index) {
            case 0:
                settings = this.settings;
                settings.startActivity(new Intent(settings, PageSelectLanguage.class));
                settings.finish();
                return;
            case 1:
                settings = this.settings;
                // setCancelable(false) stops back presses and outside touches from closing the
                // dialog, so it ends only through its two buttons.
                new AlertDialog.Builder(settings).setMessage(R.string.are_you_sure).setCancelable(false)
                        .setPositiveButton(settings.getString(R.string.ok), new ConfirmAction(5, this))
                        .setNegativeButton(settings.getString(R.string.cancel), new CancelAction(7))
                        .show();
                return;
            case 2:
                settings = this.settings;
                new AlertDialog.Builder(settings).setMessage(settings.getString(R.string.are_you_sure))
                        .setCancelable(false)
                        .setPositiveButton(settings.getString(R.string.ok), new ConfirmAction(6, this))
                        .setNegativeButton(settings.getString(R.string.cancel), new CancelAction(8))
                        .show();
                return;
            case 3:
            default:
                // toggle voice auto backup
                settings = this.settings;
                // The stored preference decides the new value, not the switch's current state. A
                // stored true sets both to false, and a stored false or a missing key sets both to
                // true.
                if (settings.preferences.getBoolean("app_pref_auto_backup_voice", false)) {
                    settings.autoBackupSwitch.setChecked(false);
                    preferences = settings.preferences;
                    enabled = false;
                } else {
                    settings.autoBackupSwitch.setChecked(true);
                    preferences = settings.preferences;
                    enabled = true;
                }
                PrefsUtil.putBoolean(preferences, "app_pref_auto_backup_voice", enabled);
        }
    }
}
