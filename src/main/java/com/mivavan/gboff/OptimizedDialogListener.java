/*
 * Dialog button handler whose two Object fields are cast according to index. Indexes 0 and 1
 * behave the same: they save the checkbox state under skipMessage Optimized as the text checked
 * Optimized or NOT checked Optimized, then dismiss the dialog. Any other index deletes the file at
 * the item's path, drops the item from the adapter's list and refreshes the adapter.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import java.io.File;

public final class OptimizedDialogListener implements DialogInterface.OnClickListener {
    /**
     * Indexes 0 and 1 expect a CheckBox first and SharedPreferences second. Other values expect a
     * FileListAdapter and a FileItem. A mismatch throws ClassCastException.
     */
    public final int index;

    public final Object first;

    public final Object second;

    public OptimizedDialogListener(Object first, int index, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String string;
        CheckBox checkBox;
        SharedPreferences.Editor edit;
        switch (this.index) {
            case 0:
                checkBox = (CheckBox) this.first;
                if (checkBox.isChecked()) {
                    string = "checked Optimized";
                } else {
                    string = "NOT checked Optimized";
                }
                edit = ((SharedPreferences) this.second).edit();
                edit.putString("skipMessage Optimized", string);
                edit.commit();
                dialogInterface.dismiss();
                return;
            case 1:
                checkBox = (CheckBox) this.first;
                if (checkBox.isChecked()) {
                    string = "checked Optimized";
                } else {
                    string = "NOT checked Optimized";
                }
                edit = ((SharedPreferences) this.second).edit();
                edit.putString("skipMessage Optimized", string);
                edit.commit();
                dialogInterface.dismiss();
                return;
            default:
                FileListAdapter adapter = (FileListAdapter) this.first;
                FileItem item = (FileItem) this.second;
                // The delete result is not checked, so the item leaves the list even if the file
                // remains on disk.
                new File(item.path).delete();
                adapter.items.remove(item);
                adapter.refresh();
        }
    }
}
