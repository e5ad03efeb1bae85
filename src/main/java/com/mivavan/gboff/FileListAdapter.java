/*
 * Shows each FileItem by its toString in the platform's one-line row. items is the same list
 * handed to ArrayAdapter, so removing from it and then calling refresh updates the rows.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** A list of files by name (OptimizedDialogListener deletes one and calls refresh()). */
public final class FileListAdapter extends ArrayAdapter<FileItem> {
    public final List<FileItem> items;

    public FileListAdapter(Context context, List<FileItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
