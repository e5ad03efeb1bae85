/*
 * A per-row click handler that forwards the tap to the listener held by its adapter.
 */
package com.mivavan.gboff;

import android.view.View;

/** A row's tap, passed to its adapter's listener with the row's position in the whole list. */
public final class ItemClickListener implements View.OnClickListener {
    public final ProfileListAdapter adapter;
    public final int position;
    public final int type;

    public ItemClickListener(ProfileListAdapter adapter, int position, int type) {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Uses the position captured when the listener was built, not the row's current position.
        adapter.listener.onItemClick(position);
    }
}
