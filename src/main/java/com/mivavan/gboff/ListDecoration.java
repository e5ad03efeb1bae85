/*
 * Draws a light grey 1-pixel line along the bottom of every visible row of a RecyclerView. The
 * left indent is converted from dp to pixels once, in the constructor.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A thin divider under each row, starting the given number of dp from the left edge. */
public class ListDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final float inset;

    public ListDecoration(Context context, int insetDp) {
        // Converts dp to pixels with the screen density: 16 dp at density 2.0 gives 32 px.
        inset = insetDp * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so the lines follow the rows on screen and are
        // redrawn as they scroll.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawLine(inset, child.getBottom(), parent.getWidth(), child.getBottom(), paint);
        }
    }
}
