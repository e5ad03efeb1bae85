/*
 * Scans a backup folder root on AsyncTask's worker thread. Then, on the main thread, it stores the
 * result on the page and creates or refreshes the page's list adapter. The kind field picks both
 * the cast of page and the subfolder, so kind 0 must come with a PageManage and any other kind
 * with a PageManageVoice, or the cast throws ClassCastException.
 */
package com.mivavan.gboff;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists a storage page's backup folders off the main thread and shows them: 0 PageManage
 * (Chat/Image), any other kind PageManageVoice (Chat/Voice).
 */
public final class LoadFoldersTask extends AsyncTask<String, Void, ArrayList> {
    public final int kind;
    public final Object page;

    public LoadFoldersTask(int kind, Object page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    protected ArrayList doInBackground(String... args) {
        if (kind == 0) {
            PageManage manage = (PageManage) page;
            return PageManage.buildFolderList(manage, new File(manage.getExternalFilesDir(null), "Chat/Image"));
        }
        PageManageVoice voice = (PageManageVoice) page;
        return PageManageVoice.buildFolderList(voice, new File(voice.getExternalFilesDir(null), "Chat/Voice"));
    }

    @Override
    protected void onPostExecute(ArrayList folders) {
        if (kind == 0) {
            PageManage manage = (PageManage) page;
            manage.items = folders;
            // The first load creates the adapter with callback tag 14 and attaches it. Later
            // loads, such as after a sort toggle, only swap in the new data and keep the current
            // selection.
            if (manage.adapter == null) {
                manage.adapter = new ProfileListAdapter(manage, folders, manage.selectedItems, new MultiCallback(14, new HostRef(manage)));
                manage.recyclerView.setAdapter(manage.adapter);
            } else {
                manage.adapter.updateSelection(folders, manage.selectedItems);
            }
            return;
        }
        PageManageVoice voice = (PageManageVoice) page;
        voice.items = folders;
        if (voice.adapter == null) {
            voice.adapter = new ProfileListAdapter(voice, folders, voice.selectedItems, new MultiCallback(15, new HostRef(voice)));
            voice.recyclerView.setAdapter(voice.adapter);
        } else {
            voice.adapter.updateSelection(folders, voice.selectedItems);
        }
    }
}
