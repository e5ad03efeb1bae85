/*
 * Runs when a deletion is confirmed. callback.getTarget() supplies the screen, kind decides how to
 * cast it, and that screen's own selection list says what goes. Each branch deletes, ends the
 * selection mode if one is open, then reloads, so the list does not show deleted entries.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;

import java.io.File;

import helpers.AppUtils;

/**
 * The "delete selected" confirmation of SelectionActionModeCallback: 1 PageManage's folders
 * (Chat/Image/), 2 PageManageDetails' files, 3 PageManageVoice's folders (Chat/Voice/),
 * 8 SavedImagesFragment's and 9 SavedVideosFragment's files. The selection mode is ended and
 * the list reloaded.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SelectionActionModeCallback callback;

    public DeleteConfirmListener(int kind, SelectionActionModeCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind other than 1, 2, 8 and 9 falls to the default branch and is cast to
        // PageManageVoice; a target of another class throws ClassCastException.
        switch (kind) {
            case 1: {
                PageManage page = (PageManage) callback.getTarget();
                for (Object item : page.selectedItems) {
                    // Each selected ProfileItem names a whole folder under Chat/Image/, which
                    // AppUtils.deleteDir removes with its contents; File resolves the leading
                    // slash of the child under the parent folder.
                    AppUtils.deleteDir(new File(page.getExternalFilesDir(null), "/Chat/Image/" + ((ProfileItem) item).name));
                }
                // actionMode is null when no selection mode is open, hence the check before
                // finishing it.
                if (page.actionMode != null) {
                    page.actionMode.finish();
                }
                // 0 makes LoadFoldersTask rescan the image folders; the default branch passes 1
                // for the voice folders.
                new LoadFoldersTask(0, page).execute(new String[0]);
                return;
            }
            case 2: {
                PageManageDetails page = (PageManageDetails) callback.getTarget();
                for (Object file : page.selectedItems) {
                    ((File) file).delete();
                }
                if (page.actionMode != null) {
                    page.actionMode.finish();
                }
                page.loadImages();
                return;
            }
            // Kinds 8 and 9 share one branch because both targets are handled as
            // SavedStatusFragment.
            case 8:
            case 9: {
                SavedStatusFragment fragment = (SavedStatusFragment) callback.getTarget();
                for (Object file : fragment.selectedFiles) {
                    ((File) file).delete();
                }
                if (fragment.actionMode != null) {
                    fragment.actionMode.finish();
                }
                fragment.reload();
                return;
            }
            default: {
                PageManageVoice page = (PageManageVoice) callback.getTarget();
                for (Object item : page.selectedItems) {
                    AppUtils.deleteDir(new File(page.getExternalFilesDir(null), "/Chat/Voice/" + ((ProfileItem) item).name));
                }
                if (page.actionMode != null) {
                    page.actionMode.finish();
                }
                new LoadFoldersTask(1, page).execute(new String[0]);
            }
        }
    }
}
