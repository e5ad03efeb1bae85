/*
 * Backs the recent-video grid. It holds both a file list and a document list and shows whichever
 * matches the device's storage mode, with one selection list matched by name. Cells are built and
 * filled by StatusRows, and taps and long presses go to the StatusClickListener with the adapter
 * position. Callers swap lists through updateFiles or updateStatuses, which also redraw every
 * cell.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import java.io.File;
import java.util.ArrayList;

/**
 * Grid of recent video statuses: plain files (files) or, under scoped storage, documents
 * (statuses). A selected cell shows its selection layer; a video cell shows the play mark.
 */
public final class StatusAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    public final Activity activity;
    public final boolean isBusiness;
    public final boolean isVideo;
    public final StatusClickListener listener;
    public ArrayList<File> files = new ArrayList<>();
    public ArrayList<StatusDocument> statuses = new ArrayList<>();
    /**
     * Raw list so it can hold either Files or StatusDocuments; entries are compared by name, not
     * by identity.
     */
    public ArrayList selected = new ArrayList();

    /**
     * Used on scoped storage. The lists are kept by reference, so later changes the caller makes
     * to them show on the next bind.
     */
    public StatusAdapter(Activity activity, boolean isBusiness, ArrayList<StatusDocument> statuses, ArrayList<StatusDocument> selected, boolean isVideo, StatusClickListener listener, int unused) {
        this.activity = activity;
        this.isBusiness = isBusiness;
        this.isVideo = isVideo;
        this.listener = listener;
        this.statuses = statuses;
        this.selected = selected;
    }

    public StatusAdapter(Activity activity, boolean isBusiness, ArrayList<File> files, ArrayList<File> selected, boolean isVideo, StatusClickListener listener) {
        this.activity = activity;
        this.isBusiness = isBusiness;
        this.isVideo = isVideo;
        this.listener = listener;
        this.files = files;
        this.selected = selected;
    }

    public void updateFiles(ArrayList<File> files, ArrayList<File> selected) {
        this.files = files;
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void updateStatuses(ArrayList<StatusDocument> statuses, ArrayList<StatusDocument> selected) {
        this.statuses = statuses;
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Picks the list by Android version, not by which constructor ran, so the two must agree; an
     * adapter built from files on Android 11+ shows the empty statuses list.
     */
    private ArrayList shown() {
        return StatusUtils.isScopedStorage() ? statuses : files;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return StatusRows.create(parent);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Object item = shown().get(position);
        boolean isSelected = false;
        // Linear scan per bind. A cell counts as selected when any selected item has the same
        // name, so two items sharing a name highlight together.
        for (Object s : selected) {
            isSelected |= StatusRows.name(s).equals(StatusRows.name(item));
        }
        StatusRows.bind(activity, holder, item, isVideo, isSelected);
        // The position is read from the holder at click time, so it stays correct after items
        // move.
        holder.contentLayout.setOnClickListener(v -> listener.onItemClicked(v, holder.getAdapterPosition()));
        holder.contentLayout.setOnLongClickListener(v -> {
            listener.onItemSelected(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return shown() == null ? 0 : shown().size();
    }
}
