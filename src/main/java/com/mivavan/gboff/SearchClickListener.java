/*
 * Stores the kind given at construction; onClick has an empty body, so only the view's own
 * handling runs.
 */
package com.mivavan.gboff;

import android.view.View;

/** A search field's open: nothing of the screen's own; the field opens as usual. */
public final class SearchClickListener implements View.OnClickListener {
    public final int kind;

    public SearchClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
