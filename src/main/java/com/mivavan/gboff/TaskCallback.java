/*
 * Routes the recent-video grid's click events to the fragment of the given VideoStatusTask, which
 * owns the selection state, action mode and adapter. kind must match the storage mode the adapter
 * was filled for, because it picks which of the adapter's lists and selection lists is used.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.view.View;

import java.io.File;

/**
 * Cell clicks of the recent-video list: a long press starts the selection, a tap toggles while
 * selecting, else opens the video full screen, by its content Uri under scoped storage (kind 20)
 * or by its file path on plain storage (kind 19).
 */
public final class TaskCallback implements StatusClickListener {
    public final int kind;
    public final VideoStatusTask task;

    public TaskCallback(int kind, VideoStatusTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void onItemSelected(int position) {
        VideoStatusFragment fragment = task.fragment;
        // The first long press starts a fresh selection list of the matching type and opens the
        // action mode; later long presses only toggle.
        if (!fragment.isSelecting) {
            if (kind == 19) {
                fragment.selectedFiles = new java.util.ArrayList<>();
            } else {
                fragment.selectedStatuses = new java.util.ArrayList<>();
            }
            fragment.isSelecting = true;
            // Keeps a second action mode from starting while one is still open.
            if (fragment.actionMode == null) {
                fragment.actionMode = fragment.getActivity().startActionMode(fragment.actionCallback);
            }
        }
        fragment.toggleSelection(position);
    }

    @Override
    public void onItemClicked(View v, int position) {
        VideoStatusFragment fragment = task.fragment;
        if (fragment.isSelecting) {
            fragment.toggleSelection(position);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), StatusPageFullVideo.class);
        if (kind == 19) {
            // The position indexes the adapter's list directly, so it must be the list the grid is
            // showing.
            File file = fragment.adapter.files.get(position);
            intent.putExtra("uri_file", file.getAbsolutePath());
            intent.putExtra("name_file", file.getName());
        } else {
            StatusDocument status = fragment.adapter.statuses.get(position);
            // Passed as a string; StatusPageFullVideo parses it back with Uri.parse.
            intent.putExtra("uri_file", status.uri.toString());
            intent.putExtra("name_file", status.name);
        }
        intent.putExtra("is_busn", fragment.isBusiness);
        fragment.startActivity(intent);
    }
}
