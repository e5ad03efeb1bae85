package com.mivavan.gboff;

import android.content.Intent;
import android.view.View;

import java.io.File;

/**
 * Cell clicks of the recent-video list on plain storage (kind 19): a long press starts the
 * selection, a tap toggles while selecting, else opens the video full screen by its file path.
 */
public final class TaskListener implements StatusClickListener {
    public final int kind;
    public final VideoStatusTask task;

    public TaskListener(int kind, VideoStatusTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void onItemSelected(int position) {
        VideoStatusFragment fragment = task.fragment;
        if (!fragment.isSelecting) {
            fragment.selectedFiles = new java.util.ArrayList<>();
            fragment.isSelecting = true;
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
        File file = (File) fragment.adapter.files.get(position);
        Intent intent = new Intent(fragment.getActivity(), StatusPageFullVideo.class);
        intent.putExtra("uri_file", file.getAbsolutePath());
        intent.putExtra("name_file", file.getName());
        intent.putExtra("is_busn", fragment.isBusiness);
        fragment.startActivity(intent);
    }
}
