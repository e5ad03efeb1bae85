package com.mivavan.gboff;

import android.content.Intent;
import android.view.View;

/**
 * Cell clicks of the recent-video list under scoped storage (kind 20): a long press starts the
 * selection, a tap toggles while selecting, else opens the video full screen by its content Uri.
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
        if (!fragment.isSelecting) {
            fragment.selectedStatuses = new java.util.ArrayList<>();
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
        StatusDocument status = (StatusDocument) fragment.adapter.statuses.get(position);
        Intent intent = new Intent(fragment.getActivity(), StatusPageFullVideo.class);
        intent.putExtra("uri_file", status.uri.toString());
        intent.putExtra("name_file", status.name);
        intent.putExtra("is_busn", fragment.isBusiness);
        fragment.startActivity(intent);
    }
}
