/*
 * Routes both submit and every keystroke to the page adapter's filter. Submit returns false so
 * SearchView still performs its default submit action; change returns true to mark the event
 * handled.
 */
package com.mivavan.gboff;

import androidx.appcompat.widget.SearchView;

/** The contacts search: each change of the query filters the list by name or number. */
public class QueryTextListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final PageContact page;

    public QueryTextListener(int kind, PageContact page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        page.adapter.filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        page.adapter.filter(newText);
        return true;
    }
}
