/*
 * Holds a message row's view binding so the adapter can reach the row's child views directly; the
 * binding's root is the row view itself.
 */
package com.mivavan.gboff;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavan.gboff.databinding.PageAdDetailsBinding;

/** One message row of MessageAdapter. */
public class MessageViewHolder extends RecyclerView.ViewHolder {
    public final PageAdDetailsBinding v;

    public MessageViewHolder(PageAdDetailsBinding v) {
        super(v.getRoot());
        this.v = v;
    }
}
