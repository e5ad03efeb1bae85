/*
 * Routes item taps and selection changes to the screen that owns the list, with type choosing the
 * screen and target holding a HostRef whose host is that screen. A tap on a screen that is
 * selecting only toggles the item. Otherwise the tap finishes any open action mode and opens a
 * details activity for the tapped folder or image. A long press enters selection mode if needed
 * and then toggles the item; the StatusClickListener methods forward into these same paths.
 */
package com.mivavan.gboff;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.ActionMode;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * type chooses the branch in the switching methods, and target must be the class each called
 * method casts to. A mismatch throws ClassCastException.
 */
public final class MultiCallback implements ItemActionListener, StatusClickListener {

    /**
     * In onSelectionChanged, 14 picks the image-folder screen, 15 the voice screen and any other
     * value recent images; onItemClick sends every value except 14 to the voice screen.
     */
    public final int type;
    /**
     * Left null by the one-argument constructor; every callback reads ((HostRef) target).host, so
     * it must be assigned before any callback fires or a NullPointerException follows.
     */
    public Object target;

    public MultiCallback(int type) {
        this.type = type;
    }

    public MultiCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onItemClick(int position) {
        switch (type) {
            case 14:
                HostRef imageHost = (HostRef) target;
                PageManage managePage = (PageManage) imageHost.host;
                // While selecting, a tap only changes membership and never navigates.
                if (managePage.isSelecting) {
                    managePage.toggleSelection(position);
                    return;
                }
                ActionMode imageActionMode = managePage.actionMode;
                if (imageActionMode != null) {
                    imageActionMode.finish();
                }
                // Looked up outside the try, so a position outside the adapter's current items
                // throws to the caller instead of being swallowed.
                ProfileItem imageFolder = (ProfileItem) managePage.adapter.items.get(position);
                try {
                    Intent intent = new Intent(managePage, PageManageDetails.class);
                    // For a folder named trip this gives <external files dir>/Chat/Image/trip;
                    // File drops the trailing slash.
                    intent.putExtra("path", new File(managePage.getExternalFilesDir(null), "/Chat/Image/" + imageFolder.name + "/").getPath());
                    managePage.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            // Mirrors the image branch for voice folders, which open PageBuckupVoiceDetails under
            // Chat/Voice.
            default:
                HostRef voiceHost = (HostRef) target;
                PageManageVoice manageVoice = (PageManageVoice) voiceHost.host;
                if (manageVoice.isSelecting) {
                    manageVoice.toggleSelection(position);
                    return;
                }
                ActionMode voiceActionMode = manageVoice.actionMode;
                if (voiceActionMode != null) {
                    voiceActionMode.finish();
                }
                ProfileItem voiceFolder = (ProfileItem) manageVoice.adapter.items.get(position);
                try {
                    Intent intent = new Intent(manageVoice, PageBuckupVoiceDetails.class);
                    intent.putExtra("path", new File(manageVoice.getExternalFilesDir(null), "/Chat/Voice/" + voiceFolder.name + "/").getPath());
                    manageVoice.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }

    @Override
    public void onSelectionChanged(int position) {
        switch (type) {
            case 14:
                PageManage managePage = (PageManage) ((HostRef) target).host;
                if (!managePage.isSelecting) {
                    // A fresh selection list is made only when entering selection mode.
                    // isSelecting is set before toggleSelection so the toggle sees it.
                    managePage.selectedItems = new ArrayList();
                    managePage.isSelecting = true;
                    // Starts an action mode only when none is open, so repeated entries never
                    // stack a second one.
                    if (managePage.actionMode == null) {
                        managePage.actionMode = managePage.startActionMode(managePage.actionModeCallback);
                    }
                }
                managePage.toggleSelection(position);
                return;
            case 15:
                PageManageVoice manageVoice = (PageManageVoice) ((HostRef) target).host;
                if (!manageVoice.isSelecting) {
                    manageVoice.selectedItems = new ArrayList();
                    manageVoice.isSelecting = true;
                    if (manageVoice.actionMode == null) {
                        manageVoice.actionMode = manageVoice.startActionMode(manageVoice.actionModeCallback);
                    }
                }
                manageVoice.toggleSelection(position);
                return;
            default:
                // Fragments have no startActionMode, so this branch starts the action mode through
                // the host activity.
                RecentImagesFragment fragment = (RecentImagesFragment) ((HostRef) target).host;
                if (!fragment.isSelecting) {
                    fragment.selectedItems = new ArrayList();
                    fragment.isSelecting = true;
                    if (fragment.actionMode == null) {
                        fragment.actionMode = fragment.getActivity().startActionMode(fragment.actionModeCallback);
                    }
                }
                fragment.toggleSelection(position);
                return;
        }
    }

    public void onImageClick(View view, int position) {
        HostRef statusHost = (HostRef) target;
        RecentImagesFragment fragment = (RecentImagesFragment) statusHost.host;
        if (fragment.isSelecting) {
            fragment.toggleSelection(position);
            return;
        }
        ActionMode mode = fragment.actionMode;
        if (mode != null) {
            mode.finish();
        }
        try {
            ActivityOptions transition = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity());
            Intent intent = new Intent(fragment.getActivity(), StatusPageFullImage.class);
            // The file name comes from the adapter's shown list at the tapped position, and the
            // same position is passed on so the full-image screen can find its place.
            intent.putExtra("name_file", StatusRows.name(fragment.adapter.shown().get(position)));
            intent.putExtra("position_pic", position);
            // Tells the full-image screen whether the fragment is showing business statuses.
            intent.putExtra("is_busn", fragment.isBusiness);
            fragment.getActivity().startActivity(intent, transition.toBundle());
        } catch (Exception ex) {
            // Any failure to open the image shows a long toast instead of propagating.
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.can_t_open_please_try_again), Toast.LENGTH_LONG).show();
        }
    }

    /** The recent-image cells report through StatusClickListener: a long press selects, a tap opens. */
    @Override
    public void onItemSelected(int position) {
        onSelectionChanged(position);
    }

    @Override
    public void onItemClicked(View v, int position) {
        onImageClick(v, position);
    }

}
