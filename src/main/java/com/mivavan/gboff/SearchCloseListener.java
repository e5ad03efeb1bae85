package com.mivavan.gboff;

import androidx.appcompat.widget.SearchView;

/** Closing a list's search view: the view's own handling (it clears and collapses). */
public class SearchCloseListener implements SearchView.OnCloseListener {
    public final int kind;

    public SearchCloseListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onClose() {
        return false;
    }
}
