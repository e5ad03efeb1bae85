/*
 * Holds the views for one video grid cell. The constructor only passes itemView to the superclass,
 * so every public view field stays null until something assigns it.
 */
package com.mivavan.gboff;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class VideoViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageView overlay;
    public LinearLayout contentLayout;
    public LinearLayout selectionLayout;
    public LinearLayout actionLayout;

    public VideoViewHolder(View itemView) {
        super(itemView);
    }

}
