/*
 * RecyclerView holder for one row; the constructor leaves text null.
 */
package com.mivavan.gboff;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextItemHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public TextItemHolder(View view) {
        super(view);

    }
}
