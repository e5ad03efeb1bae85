/*
 * Lets a search field close with the widget's usual behavior; the screen keeps no state to reset
 * on close.
 */
package com.mivavan.gboff;

import androidx.appcompat.widget.SearchView;

/** A search field's close: nothing of the screen's own; the field closes as usual. */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final int kind;

    public SearchCloseListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onClose() {
        // False leaves the close to SearchView, which clears the text and dismisses the field
        // itself.
        return false;
    }
}
