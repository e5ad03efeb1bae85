/*
 * Shows the image files of one folder, named by the intent's path, in a three-column grid and lets
 * the user select several of them. Each load writes the sorted list into
 * ManageDetailsAdapter.allItems and pushes it, with selectedItems, into the adapter. The adapter's
 * taps call openImage and its long presses call startSelection, both with an index into that list.
 * The action mode callback, created once with kind 3, owns the selection's actions, and
 * isSelecting decides whether a tap opens an image or toggles it.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One backed-up chat folder's images (extra "path"), newest first. A tap opens the image full
 * screen; a long press starts multi-select delete (SelectionActionModeCallback kind 3).
 */
public class PageManageDetails extends BaseActivity {
    public ActionMode actionMode;
    public RecyclerView recyclerView;
    public ArrayList<Object> selectedItems = new ArrayList<>();
    public ArrayList items = new ArrayList();
    public ManageDetailsAdapter adapter;
    /**
     * Set by startSelection; while it is true, every tap toggles a file instead of opening it.
     */
    public boolean isSelecting = false;
    public String path;
    public final SelectionActionModeCallback actionModeCallback = new SelectionActionModeCallback(3, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, ThemeHelper.isNightMode(this) ? R.style.AppTheme_Base_Night : R.style.AppTheme);
        setContentView(R.layout.page_manage_details);
        // The path extra is required, because a missing one makes new File(null) throw
        // NullPointerException.
        path = getIntent().getStringExtra("path");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(new File(path).getName());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ManageDetailsAdapter(this);
        recyclerView.setAdapter(adapter);
        loadImages();
    }

    /** Lists the folder's files, newest first, and shows them with the current selection. */
    public final void loadImages() {
        // listFiles returns null when the path is not a readable directory; that case leaves the
        // grid empty.
        File[] files = new File(path).listFiles();
        items = new ArrayList();
        if (files != null) {
            Arrays.sort(files, new SortComparator(8));
            items.addAll(Arrays.asList(files));
        }
        // Must be set before the adapter rebinds, because binding computes each row's index from
        // this list.
        ManageDetailsAdapter.allItems = items;
        adapter.updateSelection(items, selectedItems);
    }

    /** During selection a tap adds or removes the file; the mode ends when none is left. */
    public final void toggleSelection(int position) {
        Object file = ManageDetailsAdapter.allItems.get(position);
        // remove returns false when the file was not selected, so this one call both deselects a
        // file and detects a new selection. Files compare by path.
        if (!selectedItems.remove(file)) {
            selectedItems.add(file);
        }
        if (actionMode != null) {
            if (selectedItems.size() > 0) {
                // The title shows the count: three selected files show "3". Reaching zero finishes
                // the mode.
                actionMode.setTitle("" + selectedItems.size());
            } else {
                actionMode.finish();
            }
        }
        adapter.updateSelection(ManageDetailsAdapter.allItems, selectedItems);
    }

    /** Long press: starts selection mode if needed, then selects the file. */
    public final void startSelection(int position) {
        if (!isSelecting) {
            // A new selection always starts empty and replaces any earlier list; toggleSelection
            // then passes the new list to the adapter.
            selectedItems = new ArrayList();
            isSelecting = true;
            if (actionMode == null) {
                actionMode = startActionMode(actionModeCallback);
            }
        }
        toggleSelection(position);
    }

    /** A tap outside selection mode opens the image full screen. */
    public final void openImage(int position) {
        if (isSelecting) {
            toggleSelection(position);
            return;
        }
        // PageFullImage, the chat image viewer (named, not linked: it joins the build with the chat screens).
        Intent intent = new Intent(this, PageFullImage.class);
        intent.putExtra("path", ((File) ManageDetailsAdapter.allItems.get(position)).getPath());
        startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
