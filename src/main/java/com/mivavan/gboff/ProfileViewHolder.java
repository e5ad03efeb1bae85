/*
 * Holds no logic of its own: the constructor only hands the row view to RecyclerView.ViewHolder,
 * and the adapter reads the public view fields directly when binding.
 */
package com.mivavan.gboff;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ProfileListAdapter assigns these view fields right after construction in onCreateViewHolder, so they are null
 * until then.
 */
public final class ProfileViewHolder extends RecyclerView.ViewHolder {

    public TextView size, title, numberOfFiles;
    public ImageView profileImage;
    public LinearLayout container;

    public ProfileViewHolder(View itemView) {
        super(itemView);
    }
}
