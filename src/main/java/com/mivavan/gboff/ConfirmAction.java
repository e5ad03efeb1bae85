/*
 * Runs the deletion picked by kind once a settings confirmation's OK is pressed. The PageSettings
 * reached through the SettingsClickListener supplies both the database context and the external
 * files folder.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import helpers.AppUtils;

/**
 * The OK of the settings' "Are you sure" dialogs. 5: delete every saved chat and message.
 * 6: delete the backed-up media (the Chat/ tree of the external files folder).
 */
public final class ConfirmAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsClickListener listener;

    public ConfirmAction(int kind, SettingsClickListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PageSettings settings = listener.settings;
        if (kind == 5) {
            // A null where clause deletes every row, so all messages and all chats are emptied
            // together.
            SQLiteDatabase db = new DatabaseHelper(settings).getWritableDatabase();
            db.delete("Text_users", null, null);
            db.delete("Title_users", null, null);
        } else if (kind == 6) {
            AppUtils.deleteDir(new File(settings.getExternalFilesDir(null), "Chat"));
        }
        // The dialog is dismissed for every kind, including one that matches neither branch.
        dialog.dismiss();
    }
}
