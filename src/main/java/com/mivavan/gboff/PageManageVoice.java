/*
 * Lists the folders under the app's Chat/Voice directory as profile rows and supports sorting,
 * searching and selecting them. onResume starts LoadFoldersTask kind 1 once storage access is
 * available; that task runs buildFolderList on a worker thread and then fills the adapter. The
 * sort menu item flips sortByName and reloads the same way. Each row's picture comes from the
 * Title_users table, matched by folder name. Selection runs through the kind 4 action mode
 * callback and toggleSelection, which keeps selectedItems unique by item name.
 */
package com.mivavan.gboff;

import android.Manifest;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * PageManage's twin for the voice-note backups: one row per folder under Chat/Voice/ with the
 * chat's picture, its note count and size. A tap opens PageBuckupVoiceDetails; a long press starts
 * multi-select delete (SelectionActionModeCallback kind 4).
 */
public class PageManageVoice extends BaseActivity {
    public ActionMode actionMode;
    public RecyclerView recyclerView;
    public ArrayList<Object> selectedItems = new ArrayList<>();
    public ProfileListAdapter adapter;
    public DatabaseHelper databaseHelper;
    public ArrayList items = new ArrayList();
    public boolean isSelecting = false;
    /**
     * Only one sort applies. When true, the built rows are sorted with comparator kind 9; when
     * false, the file array is sorted with kind 8 before scanning.
     */
    public boolean sortByName = true;
    public final SelectionActionModeCallback actionModeCallback = new SelectionActionModeCallback(4, this);

    /** As PageManage.buildFolderList, counting voice notes. */
    public static ArrayList buildFolderList(PageManageVoice page, File rootStorage) {
        ArrayList folders = new ArrayList();
        File[] listfiles = rootStorage.listFiles();
        if (listfiles != null) {
            if (!page.sortByName) {
                Arrays.sort(listfiles, new SortComparator(8));
            }
            for (File f : listfiles) {
                if (f.isDirectory()) {
                    // The size covers the whole folder through PageManage.calculateSize, while the
                    // note count is only the folder's direct entries. A folder that cannot be
                    // listed counts as 0.
                    long size = PageManage.calculateSize(f);
                    File[] subFiles = f.listFiles();
                    String fileCount = (subFiles != null ? subFiles.length : 0) + page.getString(R.string.manage_voice_with_space);
                    byte[] dp = null;
                    // A database handle is opened and closed for each folder. Closing it in
                    // finally releases it even if the query throws, and try-with-resources closes
                    // the cursor first.
                    SQLiteDatabase db = page.databaseHelper.getReadableDatabase();
                    try (Cursor cursor = db.rawQuery("select * from Title_users where Title= ?", new String[]{f.getName()})) {
                        if (cursor.moveToFirst()) {
                            // Reads column index 2 of the first matching row as the picture bytes;
                            // with no match, dp stays null.
                            dp = cursor.getBlob(2);
                        }
                    } finally {
                        db.close();
                    }
                    // The size is also shown in whole kilobytes by integer division: 5000 bytes
                    // shows as "4 KB".
                    folders.add(new ProfileItem(f.getName(), dp, fileCount, size, (size / 1024) + " KB"));
                }
            }
        }
        if (page.sortByName) {
            Collections.sort(folders, new SortComparator(9));
        }
        return folders;
    }

    /** As PageManage.toggleSelection. */
    public final void toggleSelection(int position) {
        // Does nothing unless the action mode is open, so a tap outside selection never selects
        // anything.
        if (this.actionMode != null) {
            ProfileItem item = (ProfileItem) this.adapter.items.get(position);
            boolean removed = false;
            for (int i = 0; i < this.selectedItems.size(); i++) {
                // Matches by name, not by object identity, so a row rebuilt by a reload still
                // finds its earlier entry in the selection.
                if (((ProfileItem) this.selectedItems.get(i)).name.equals(item.name)) {
                    this.selectedItems.remove(i);
                    removed = true;
                    break;
                }
            }
            if (!removed) {
                this.selectedItems.add(item);
            }
            if (this.selectedItems.size() > 0) {
                this.actionMode.setTitle("" + this.selectedItems.size());
            } else {
                this.actionMode.setTitle("");
                this.actionMode.finish();
            }
            this.adapter.updateSelection(this.adapter.items, this.selectedItems);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, ThemeHelper.isNightMode(this) ? R.style.AppTheme_Base_Night : R.style.AppTheme);
        setContentView(R.layout.page_manage);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.databaseHelper = new DatabaseHelper(this);
        try {
            // A failure to load the ad is only printed, and the screen still opens.
            AppHelper.loadSmallNativeAd(this, StringCodec.decode(StringCodec.decode("M8SobpG8uOZDBRGw8KMNpnKFTHqt5EtH0bRWVWVWp+Vve5KbMHbudD3in/aVYmrsQ+M9u87OZLjE9/ZNcpgy5tBJ/DoFnQ/YPhelprvAVBg=")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inflated with a null parent because the dialog takes it as its custom view.
        View checkboxLayout = LayoutInflater.from(this).inflate(R.layout.checkbox, null);
        CheckBox checkBox = (CheckBox) checkboxLayout.findViewById(R.id.skip);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(checkboxLayout);
        alert.setTitle(R.string.attention);
        alert.setMessage(R.string.descrip_when_delete_media_backup_keep_orginal_media);
        alert.setPositiveButton(R.string.ok_i_understand, new ConfirmDialogListener(this, 1, checkBox));
        // The notice is skipped once skipMessage is true in the alert_manage preferences. The OK
        // listener is handed the checkbox to act on.
        if (!getSharedPreferences("alert_manage", 0).getBoolean("skipMessage", false)) {
            alert.show();
        }
        getSupportActionBar().setTitle(R.string.manage_storage);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_manage, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(getString(R.string.search));
            // The query listener gets tag 15, the same number this page's adapter callback uses in
            // LoadFoldersTask.
            searchView.setOnQueryTextListener(new SearchQueryListener(15, this));
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;
        } else if (i != R.id.menu_sort) {
            return super.onOptionsItemSelected(item);
        }
        // Flipping the flag and then reloading rebuilds and re-sorts the whole list from disk.
        this.sortByName = !this.sortByName;
        new LoadFoldersTask(1, this).execute(new String[0]);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen rebuilds the list from disk.
        if (PermissionHelper.hasStoragePermission(this)) {
            new LoadFoldersTask(1, this).execute(new String[0]);
        } else {
            // Without access the list is not loaded; request code 13 identifies this request in
            // the permission result.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
        }
    }
}
