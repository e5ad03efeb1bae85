package com.mivavan.gboff;

import android.view.View;

/**
 * Shared by several adapters. type must match the adapter passed in, or the cast throws
 * ClassCastException.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int type;
    public final palpicorn adapter;
    public final int position;


    public ItemLongClickListener(palpicorn adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // type selects which adapter this listener is attached to
        switch (this.type) {
            case 0:
                ((ProfileListAdapter) this.adapter).listener.onItemLongClick(this.position);
                // Every branch returns false, so the long press is not consumed and the view's
                // click listener can also fire on release.
                return false;
            case 1:
                ((StatusItemHandler) ((StatusListAdapter) this.adapter).handler).onItemLongClick(this.position);
                return false;
            case 2:
                ((ImageListAdapter) this.adapter).listener.onItemLongClick(this.position);
                return false;
            default:
                ((SelectionHandler) ((SelectableListAdapter) this.adapter).selectionHandler).onItemSelected(this.position);
                return false;
        }
    }
}
