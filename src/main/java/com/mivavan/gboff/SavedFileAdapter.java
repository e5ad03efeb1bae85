/*
 * Binds each File to a VideoViewHolder through StatusRows, marks the cell selected when a selected
 * file has the same name, and wires per-cell delete and share handlers plus tap and long press to
 * the listener. The fragment owns both lists and replaces them through updateSelection, which
 * redraws every cell.
 */
package com.mivavan.gboff;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of saved statuses (files in the app's own folders) with the current selection. Each cell
 * has its own delete and share buttons (action_layout).
 */
public final class SavedFileAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    /**
     * Kept as Object and cast to Context when binding, so it must be a Context.
     */
    public final Object context;
    public final boolean isVideo;
    public final StatusClickListener listener;
    public ArrayList<File> items;
    public ArrayList selectedFiles;

    public SavedFileAdapter(Object context, ArrayList<File> items, ArrayList selectedFiles, boolean isVideo, StatusClickListener listener) {
        this.context = context;
        this.items = items;
        this.selectedFiles = selectedFiles;
        this.isVideo = isVideo;
        this.listener = listener;
    }

    public void updateSelection(ArrayList items, ArrayList selectedFiles) {
        this.items = items;
        this.selectedFiles = selectedFiles;
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return StatusRows.create(parent);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        File file = items.get(position);
        boolean isSelected = false;
        // Selection is by name, so a selected object from an older listing still marks the cell;
        // each bind scans the whole selection.
        for (Object s : selectedFiles) {
            isSelected |= ((File) s).getName().equals(file.getName());
        }
        StatusRows.bind((android.content.Context) context, holder, file, isVideo, isSelected);
        holder.actionLayout.setVisibility(View.VISIBLE);
        // Both handlers get this adapter and the cell's file; FileClickListener's third argument
        // tells delete (0) from share (1).
        holder.actionLayout.findViewById(R.id.delete).setOnClickListener(new FileClickListener(this, file, 0));
        holder.actionLayout.findViewById(R.id.share).setOnClickListener(new FileClickListener(this, file, 1));
        // The position is read at click time rather than bind time, so it stays right after rows
        // move; RecyclerView gives NO_POSITION (-1) during some layout changes.
        holder.contentLayout.setOnClickListener(v -> listener.onItemClicked(v, holder.getAdapterPosition()));
        holder.contentLayout.setOnLongClickListener(v -> {
            listener.onItemSelected(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
