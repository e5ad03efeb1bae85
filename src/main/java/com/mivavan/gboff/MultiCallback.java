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

    public final int type;
    public Object target;

    public MultiCallback(int type) {
        this.type = type;
    }

    public MultiCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onItemClick(int i) {
        Object obj = target;
        switch (type) {
            case 14:
                HostRef imageHost = (HostRef) obj;
                PageManage jadwalUserPage = (PageManage) imageHost.host;
                // In selection mode a tap only toggles the item. Otherwise any open action mode is
                // closed before the details page opens.
                if (jadwalUserPage.isSelecting) {
                    jadwalUserPage.toggleSelection(i);
                    return;
                }
                ActionMode imageActionMode = jadwalUserPage.actionMode;
                if (imageActionMode != null) {
                    imageActionMode.finish();
                }
                // The index lookup sits outside the try, so a bad position still throws. Only
                // failures while building or starting the intent are swallowed.
                ProfileItem messageBackup = (ProfileItem) ((PageManage) imageHost.host).adapter.items.get(i);
                try {
                    Intent intent = new Intent((PageManage) imageHost.host, PageManageDetails.class);
                    // getExternalFilesDir may return null. File then resolves the child path on
                    // its own.
                    intent.putExtra("path", new File(((PageManage) imageHost.host).getExternalFilesDir(null), "/Chat/Image/" + messageBackup.name + "/").getPath());
                    ((PageManage) imageHost.host).startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                HostRef voiceHost = (HostRef) obj;
                PageManageVoice manageVoice = (PageManageVoice) voiceHost.host;
                if (manageVoice.isSelecting) {
                    manageVoice.toggleSelection(i);
                    return;
                }
                ActionMode voiceActionMode = manageVoice.actionMode;
                if (voiceActionMode != null) {
                    voiceActionMode.finish();
                }
                ProfileItem messageBackup2 = (ProfileItem) ((PageManageVoice) voiceHost.host).adapter.items.get(i);
                try {
                    Intent intent2 = new Intent((PageManageVoice) voiceHost.host, PageBuckupVoiceDetails.class);
                    intent2.putExtra("path", new File(((PageManageVoice) voiceHost.host).getExternalFilesDir(null), "/Chat/Voice/" + messageBackup2.name + "/").getPath());
                    ((PageManageVoice) voiceHost.host).startActivity(intent2);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }

    @Override
    public void onSelectionChanged(int i) {
        Object obj = target;
        switch (type) {
            case 14:
                HostRef imageHost = (HostRef) obj;
                if (!((PageManage) imageHost.host).isSelecting) {
                    PageManage jadwalUserPage = (PageManage) imageHost.host;
                    // A fresh selection list is made only when entering selection mode.
                    // isSelecting is set before toggleSelection so the toggle sees it.
                    jadwalUserPage.selectedItems = new ArrayList();
                    ((PageManage) imageHost.host).isSelecting = true;
                    PageManage jadwalUserPage2 = (PageManage) imageHost.host;
                    // An action mode is started only if none is open, so repeated long presses do
                    // not stack modes.
                    if (jadwalUserPage2.actionMode == null) {
                        jadwalUserPage2.actionMode = ((PageManage) imageHost.host).startActionMode(((PageManage) imageHost.host).clickListener);
                    }
                }
                ((PageManage) imageHost.host).toggleSelection(i);
                return;
            case 15:
                HostRef voiceHost = (HostRef) obj;
                if (!((PageManageVoice) voiceHost.host).isSelecting) {
                    PageManageVoice manageVoice = (PageManageVoice) voiceHost.host;
                    manageVoice.selectedItems = new ArrayList();
                    ((PageManageVoice) voiceHost.host).isSelecting = true;
                    PageManageVoice manageVoice2 = (PageManageVoice) voiceHost.host;
                    if (manageVoice2.actionMode == null) {
                        manageVoice2.actionMode = ((PageManageVoice) voiceHost.host).startActionMode(((PageManageVoice) voiceHost.host).actionModeCallback);
                    }
                }
                ((PageManageVoice) voiceHost.host).toggleSelection(i);
                return;
            default:
                HostRef statusHost = (HostRef) obj;
                if (!((RecentImagesFragment) statusHost.host).isSelecting) {
                    RecentImagesFragment fragment = (RecentImagesFragment) statusHost.host;
                    fragment.selectedItems = new ArrayList();
                    ((RecentImagesFragment) statusHost.host).isSelecting = true;
                    RecentImagesFragment fragment2 = (RecentImagesFragment) statusHost.host;
                    if (fragment2.actionMode == null) {
                        fragment2.actionMode = ((RecentImagesFragment) statusHost.host).getActivity().startActionMode(((RecentImagesFragment) statusHost.host).actionModeCallback);
                    }
                }
                ((RecentImagesFragment) statusHost.host).toggleSelection(i);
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
            intent.putExtra("name_file", StatusRows.name(fragment.adapter.shown().get(position)));
            intent.putExtra("position_pic", position);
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
