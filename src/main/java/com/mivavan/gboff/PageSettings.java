/*
 * Reads the stored auto-backup flag into the switch, then gives each settings row its own
 * SettingsClickListener, told apart by a number from 0 to 3.
 */
package com.mivavan.gboff;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

/** Settings: language, two confirmed clean-ups, and the voice auto-backup switch (SettingsClickListener). */
public class PageSettings extends BaseActivity {
    public SharedPreferences preferences;
    public CompoundButton autoBackupSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_settings);
        preferences = getSharedPreferences("Shared_App_pref", 0);
        autoBackupSwitch = findViewById(R.id.switch_auto_backup_voice);
        // Defaults to off when the preference has never been written.
        autoBackupSwitch.setChecked(preferences.getBoolean("app_pref_auto_backup_voice", false));
        findViewById(R.id.row_language).setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(R.id.row_delete_chats).setOnClickListener(new SettingsClickListener(this, 1));
        findViewById(R.id.row_delete_backups).setOnClickListener(new SettingsClickListener(this, 2));
        // A click listener, not a checked-change one, so the setChecked call above does not fire
        // it and only user taps reach it.
        autoBackupSwitch.setOnClickListener(new SettingsClickListener(this, 3));
    }
}
