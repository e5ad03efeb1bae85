package com.mivavan.gboff;

import android.view.View;

/** Opening a list's search view: nothing beyond the view's own expanding. */
public class SearchClickListener implements View.OnClickListener {
    public final int kind;

    public SearchClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
