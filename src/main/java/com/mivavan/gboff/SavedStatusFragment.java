/*
 * Subclasses supply the folder, the video flag, where to publish the list and how to open a file;
 * this class does the listing, the grid and the selection. onCreateView only builds the views, and
 * onResume then calls reload, which needs recyclerView and emptyView from it. A long press goes
 * through onItemSelected, which starts the action mode before toggling, because toggleSelection
 * does nothing without one.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A tab of saved statuses: the files of one of the app's folders ("Status save/..." or, for
 * WhatsApp Business, "Status for Bus/..."), newest first, with multi-select. A tap opens the file
 * full screen; a long press starts the selection.
 */
public abstract class SavedStatusFragment extends Fragment implements StatusClickListener {
    /**
     * Set by onItemSelected; while true, taps toggle instead of opening.
     */
    public boolean isSelecting = false;
    public boolean isBusiness;
    public ViewGroup rootView;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public SavedFileAdapter adapter;
    /**
     * Replaced by a fresh list when a selection starts; the adapter receives the new one through
     * updateSelection in the toggle that follows.
     */
    public ArrayList<Object> selectedFiles = new ArrayList<>();
    public ActionMode actionMode;
    /** SelectionActionModeCallback kind 7 (images) or 8 (videos) drives the action mode. */
    public ActionMode.Callback actionModeCallback;

    /** The subfolder: "Image" or "Videos". */
    abstract String folderName();

    abstract boolean isVideo();

    /** Publishes the listed files in the tab's static list. */
    abstract void setSavedFiles(ArrayList<File> files);

    abstract void open(File file, int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.status_fragment, container, false);
        isBusiness = getArguments() != null && getArguments().getBoolean("is_busn");
        emptyView = rootView.findViewById(R.id.text_view_empty);
        recyclerView = rootView.findViewById(R.id.recyl);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new SpacingDecoration(4));
        return rootView;
    }

    /** Lists the folder again each time the tab shows, so deletions on the full-screen pages show. */
    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /** Lists the tab's folder into its static list and a new adapter (also after a deletion). */
    public void reload() {
        // E.g. the business image tab lists the app's external files folder plus "/Status for
        // Bus/Image/".
        File folder = new File(getActivity().getExternalFilesDir(null), (isBusiness ? "/Status for Bus/" : "/Status save/") + folderName() + "/");
        ArrayList<File> files = new ArrayList<>();
        // Null for a missing folder, which leaves the tab empty.
        File[] listed = folder.listFiles();
        if (listed != null) {
            Arrays.sort(listed, new FileComparator(18));
            for (File file : listed) {
                // Subfolders are left out.
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        // Published before the adapter is built, so the static list and the grid hold the same
        // files in the same order.
        setSavedFiles(files);
        // Each new adapter gets the current selection list, so selected names stay marked after a
        // reload.
        adapter = new SavedFileAdapter(getActivity(), files, selectedFiles, isVideo(), this);
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Adds or removes the item at pos while the action mode is on; an empty selection ends it. */
    public final void toggleSelection(int pos) {
        if (actionMode == null) {
            return;
        }
        // Matched by name: with selection {a.mp4}, toggling a.mp4 empties it and finishes the
        // mode, while toggling b.mp4 gives the title "2".
        File item = adapter.items.get(pos);
        if (!selectedFiles.removeIf(s -> ((File) s).getName().equals(item.getName()))) {
            selectedFiles.add(item);
        }
        if (selectedFiles.size() > 0) {
            actionMode.setTitle("" + selectedFiles.size());
        } else {
            actionMode.setTitle("");
            actionMode.finish();
        }
        // The adapter is updated after finishing too, so the marks clear.
        adapter.updateSelection(adapter.items, selectedFiles);
    }

    @Override
    public void onItemSelected(int position) {
        // Only the first long press of a selection starts fresh; later long presses just toggle.
        if (!isSelecting) {
            selectedFiles = new ArrayList<>();
            isSelecting = true;
            if (actionMode == null) {
                actionMode = getActivity().startActionMode(actionModeCallback);
            }
        }
        toggleSelection(position);
    }

    @Override
    public void onItemClicked(View v, int position) {
        if (isSelecting) {
            toggleSelection(position);
            return;
        }
        // The adapter's own list supplies the file, and the position goes along for subclasses
        // that page by index.
        open(adapter.items.get(position), position);
    }
}
