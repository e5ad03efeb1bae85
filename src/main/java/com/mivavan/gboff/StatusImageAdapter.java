/*
 * Backs the recent-image grid the same way the video adapter does, but cells never show the play
 * mark and click handling is optional. Files are set with updateSelection and documents with
 * setItems; each call replaces both the list and its selection and redraws all cells. Which list
 * is shown depends only on the Android version.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of recent image statuses: plain files (items) or, under scoped storage, documents
 * (allFiles), each list with its own selection.
 */
public final class StatusImageAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    public final Activity activity;
    public final StatusClickListener listener;
    public ArrayList<File> items = new ArrayList<>();
    public ArrayList<StatusDocument> allFiles = new ArrayList<>();
    /**
     * Raw list holding whichever item type the last update set; matched to cells by name.
     */
    public ArrayList selected = new ArrayList();

    public StatusImageAdapter(Activity activity, StatusClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Replaces the plain-file list as well as the selection, then rebinds every cell.
     */
    public void updateSelection(ArrayList<File> items, ArrayList<File> selected) {
        this.items = items;
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<StatusDocument> allFiles, ArrayList<StatusDocument> selected) {
        this.allFiles = allFiles;
        this.selected = selected;
        notifyDataSetChanged();
    }

    ArrayList shown() {
        // On Android 11+ only allFiles is shown, whatever updateSelection stored; below that only
        // items.
        return StatusUtils.isScopedStorage() ? allFiles : items;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return StatusRows.create(parent);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Object item = shown().get(position);
        boolean isSelected = false;
        for (Object s : selected) {
            isSelected |= StatusRows.name(s).equals(StatusRows.name(item));
        }
        // Passing false means an image cell never shows the video overlay.
        StatusRows.bind(activity, holder, item, false, isSelected);
        // The list's click roles (open full screen, selection) come from the listener it is given.
        if (listener != null) {
            holder.contentLayout.setOnClickListener(v -> listener.onItemClicked(v, holder.getAdapterPosition()));
            holder.contentLayout.setOnLongClickListener(v -> {
                listener.onItemSelected(holder.getAdapterPosition());
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list set by a caller counts as empty rather than failing.
        return shown() == null ? 0 : shown().size();
    }
}
