/*
 * Gives every RecyclerView item the same inset on all four sides, converting dp to pixels on each
 * call.
 */
package com.mivavan.gboff;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves the given spacing, in dp, around each grid cell. */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacingDp;

    public SpacingDecoration(int spacingDp) {
        this.spacingDp = spacingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounded dp to px: 4 dp at density 2.75 is 11 px. Two neighbouring cells each add this,
        // so the gap between them is twice px.
        int px = Math.round(spacingDp * view.getResources().getDisplayMetrics().density);
        outRect.set(px, px, px, px);
    }
}
