package com.mivavan.gboff;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ProfileListAdapter assigns these view fields right after construction in paal, so they are null
 * until then.
 */
public final class AdViewHolder extends RecyclerView.ViewHolder {

    public TextView size, title, numberOfFiles;
    public ImageView profileImage;
    public LinearLayout container;

    public AdViewHolder(View itemView) {
        super(itemView);
    }
}
