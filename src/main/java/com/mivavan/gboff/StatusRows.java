/*
 * Helpers shared by both status grid adapters. create inflates a cell and caches its child views
 * in the holder, name gives the key that selection matching uses, and bind sets the overlays and
 * loads the thumbnail. Items must be File or StatusDocument; anything else fails the cast.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.io.File;

/** Builds and fills the status grid cell (layout status_row) that the status adapters share. */
final class StatusRows {

    static VideoViewHolder create(ViewGroup parent) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_row, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        holder.thumbnail = view.findViewById(R.id.thumbnail);
        holder.overlay = view.findViewById(R.id.overlay);
        holder.contentLayout = view.findViewById(R.id.content_layout);
        holder.selectionLayout = view.findViewById(R.id.selection_layout);
        holder.actionLayout = view.findViewById(R.id.action_layout);
        return holder;
    }

    /** The name by which the lists match items: a file's or a document's name. */
    static String name(Object item) {
        return item instanceof File ? ((File) item).getName() : ((StatusDocument) item).name;
    }

    static void bind(Context context, VideoViewHolder holder, Object item, boolean isVideo, boolean isSelected) {
        holder.overlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        holder.selectionLayout.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        try {
            // Glide takes a File directly or a document by its Uri; a failure is logged so one bad
            // item does not break the bind.
            Glide.with(context).load(item instanceof File ? item : ((StatusDocument) item).uri).into(holder.thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
