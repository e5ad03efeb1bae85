/*
 * Runs a case-insensitive substring match of each row name against the search text, then hands the
 * matches and the text to the adapter and redraws it. performFiltering runs on Filter's worker
 * thread and only reads adapter.items; publishResults runs on the UI thread and writes the
 * adapter's fields.
 */
package com.mivavan.gboff;

import android.widget.Filter;

import java.util.ArrayList;

/** Keeps the rows whose name holds the search text (1: ProfileListAdapter), and marks the text. */
public final class ProfileNameFilter extends Filter {
    public final ProfileListAdapter adapter;
    public final int kind;

    public ProfileNameFilter(ProfileListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null constraint becomes empty text, which every name contains, so all rows stay.
        String text = constraint == null ? "" : constraint.toString();
        ArrayList found = new ArrayList();
        for (Object item : adapter.items) {
            if (((ProfileItem) item).name.toLowerCase().contains(text.toLowerCase())) {
                found.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.searchText = constraint == null ? "" : constraint.toString();
        adapter.filteredItems = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}
