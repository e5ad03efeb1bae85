/*
 * onCreateView picks the status folder, builds the two-column grid and its adapter, attaches
 * RefreshHandler kind 6 and starts BackgroundTask kind 6, the same task a pull starts. Selection
 * goes through toggleSelection, which edits the list pair matching the storage mode and hands it
 * to the adapter to redraw.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of recent image statuses of WhatsApp or WhatsApp Business (argument "is_busn"), with
 * pull-to-refresh, an empty text and multi-select. Under scoped storage the statuses are
 * documents (statusItems / selectedItems), else files (statusFiles / selectedFiles).
 */
public class RecentImagesFragment extends Fragment {
    public boolean isSelecting = false;
    public boolean isBusiness;
    public String statusPath;
    public ViewGroup rootView;
    public TextView emptyView;
    public RecyclerRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public StatusImageAdapter adapter;
    /** Shared by every instance and rewritten by each load, like the video lists. */
    public static ArrayList<File> statusFiles = new ArrayList<>();
    public static ArrayList<StatusDocument> statusItems = new ArrayList<>();
    public ArrayList<File> selectedFiles = new ArrayList<>();
    public ArrayList<StatusDocument> selectedItems = new ArrayList<>();
    public ActionMode actionMode;
    // Kind 5 of SelectionActionModeCallback drives this screen's action mode.
    public ActionMode.Callback actionModeCallback = new SelectionActionModeCallback(5, this);
    /** The list's cell clicks: open full screen, start and extend the selection. */
    public StatusClickListener clickListener = new MultiCallback(16, new HostRef(this));

    /** Adds or removes the item at pos while the action mode is on; an empty selection ends it. */
    public final void toggleSelection(int pos) {
        // A toggle outside an action mode is ignored, so the mode must be started before the first
        // toggle.
        if (actionMode == null) {
            return;
        }
        int count;
        // The storage mode picks the list pair: documents are indexed in adapter.allFiles, files
        // in adapter.items.
        if (StatusUtils.isScopedStorage()) {
            StatusDocument item = adapter.allFiles.get(pos);
            // Matching by name lets freshly loaded objects find their selected counterpart;
            // removeIf returning false means the item was not selected, so it is added. E.g.
            // selection {a.jpg}: toggling a.jpg empties it, toggling b.jpg gives {a.jpg, b.jpg}.
            if (!selectedItems.removeIf(s -> s.name.equals(item.name))) {
                selectedItems.add(item);
            }
            count = selectedItems.size();
            adapter.setItems(adapter.allFiles, selectedItems);
        } else {
            File item = adapter.items.get(pos);
            if (!selectedFiles.removeIf(s -> s.getName().equals(item.getName()))) {
                selectedFiles.add(item);
            }
            count = selectedFiles.size();
            adapter.updateSelection(adapter.items, selectedFiles);
        }
        // The title shows the count, e.g. "2"; at zero it is cleared and the action mode finishes.
        if (count > 0) {
            actionMode.setTitle("" + count);
        } else {
            actionMode.setTitle("");
            actionMode.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.status_fragment, container, false);
        // Missing arguments mean the WhatsApp folders, not the Business ones.
        isBusiness = getArguments() != null && getArguments().getBoolean("is_busn");
        String root = Environment.getExternalStorageDirectory().toString();
        String newer = isBusiness ? "/Android/Media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/" : "/Android/Media/com.whatsapp/WhatsApp/Media/.Statuses/";
        String older = isBusiness ? "/WhatsApp Business/Media/.Statuses/" : "/WhatsApp/Media/.Statuses/";
        // Prefers the newer Android/Media location when it exists, else falls back to the older
        // top-level folder, which may be missing too.
        statusPath = new File(root + newer).exists() ? root + newer : root + older;
        emptyView = rootView.findViewById(R.id.text_view_empty);
        refreshLayout = rootView.findViewById(R.id.pull_refresh);
        refreshLayout.setOnRefreshListener(new RefreshHandler(6, this));
        recyclerView = rootView.findViewById(R.id.recyl);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new SpacingDecoration(4));
        adapter = new StatusImageAdapter(getActivity(), clickListener);
        recyclerView.setAdapter(adapter);
        new BackgroundTask(6, this).execute();
        return rootView;
    }

    /** Non-directory .jpg and .png files of the folder, newest first; none for a missing folder. */
    public static ArrayList<File> listStatusFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        // listFiles gives null for a missing or unreadable folder, which yields an empty list
        // rather than an exception.
        File[] files = parentDir.listFiles();
        if (files != null) {
            Arrays.sort(files, new FileComparator(18));
            for (File file : files) {
                // The extension test is case-sensitive, so e.g. "a.JPG" is left out; filtering
                // keeps the sorted order.
                if (!file.isDirectory() && (file.getName().endsWith(".jpg") || file.getName().endsWith(".png"))) {
                    inFiles.add(file);
                }
            }
        }
        return inFiles;
    }
}
