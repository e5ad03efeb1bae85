package com.mivavan.gboff;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shared by several adapters. type must match the adapter passed in, or the cast throws
 * ClassCastException.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int type;
    public final RecyclerView.Adapter adapter;
    public final int position;


    public ItemLongClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // type selects which adapter this listener is attached to
        switch (this.type) {
            case 0:
                ((ProfileListAdapter) this.adapter).listener.onSelectionChanged(this.position);
                // The long press is consumed, so the view's click listener does not also fire on
                // release and undo the selection.
                return true;
            case 1:
                ((StatusAdapter) this.adapter).listener.onItemSelected(this.position);
                return false;
            case 2:
                ((StatusImageAdapter) this.adapter).listener.onItemSelected(this.position);
                return false;
            default:
                ((SavedFileAdapter) this.adapter).listener.onItemSelected(this.position);
                return false;
        }
    }
}
