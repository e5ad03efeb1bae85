/*
 * Sends every query edit and submit to the filter of the page's profile adapter, so the folder
 * list narrows as the user types.
 */
package com.mivavan.gboff;

import androidx.appcompat.widget.SearchView;

/** Filters a storage page's folder list as the query is typed (14 PageManage, 15 PageManageVoice). */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final Object page;

    public SearchQueryListener(int kind, Object page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Any kind other than 14 is treated as PageManageVoice; page must match that type or the
        // cast fails.
        ProfileListAdapter adapter = kind == 14 ? ((PageManage) page).adapter : ((PageManageVoice) page).adapter;
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
        return true;
    }
}
