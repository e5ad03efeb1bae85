/*
 * Lists the folders under a storage root, showing each one's size, entry count and a picture
 * looked up by folder name in the Title_users table, and lets the user select, search and re-sort
 * them. onResume either starts LoadFoldersTask or requests WRITE_EXTERNAL_STORAGE. The sort menu
 * flips sortByName and reloads through the same task. buildFolderList is static but reads the
 * activity's sortByName and databaseHelper, and toggleSelection keeps selectedItems and the action
 * mode title in step with the adapter.
 */
package com.mivavan.gboff;

import android.Manifest;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class PageManage extends BaseActivity {
    /**
     * Non-null only while the selection action mode is open; toggleSelection does nothing
     * otherwise.
     */
    public ActionMode actionMode;
    public RecyclerView recyclerView;
    /**
     * Holds the selected ProfileItems, matched by name rather than by identity.
     */
    public ArrayList<Object> selectedItems = new ArrayList<>();
    public ProfileListAdapter adapter;
    public DatabaseHelper databaseHelper;
    public ArrayList items = new ArrayList();
    public boolean isSelecting = false;
    /**
     * When true, folders are built in listing order and then sorted with SortComparator(9). When
     * false, the files are sorted with SortComparator(8) before building, and the result keeps
     * that order.
     */
    public boolean sortByName = true;
    public final SelectionActionModeCallback actionModeCallback = new SelectionActionModeCallback(2, this);

    /**
     * Only direct subdirectories of rootStorage become items, and plain files at that level are
     * skipped. A root that can't be listed yields an empty list.
     */
    public static ArrayList buildFolderList(PageManage chatManageFolderActivity, File rootStorage) {
        chatManageFolderActivity.getClass();
        ArrayList folders = new ArrayList();
        File[] listfiles = rootStorage.listFiles();
        if (listfiles != null) {
            if (!chatManageFolderActivity.sortByName) {
                Arrays.sort(listfiles, new SortComparator(8));
            }
            for (File f : listfiles) {
                if (f.isDirectory()) {
                    long size = calculateSize(f.getAbsoluteFile());
                    // o_image is kept when the folder can't be listed. Otherwise the label is the
                    // number of direct entries, subfolders included, followed by image_with_space;
                    // for example, 5 entries give "5" followed by that text.
                    String fileCount = chatManageFolderActivity.getString(R.string.o_image);
                    File[] subFiles = f.listFiles();
                    if (subFiles != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(subFiles.length);
                        fileCount = sb.append(chatManageFolderActivity.getString(R.string.image_with_space)).toString();
                    }
                    String title = f.getName();
                    byte[] dp;
                    // The database is opened again for each folder because the finally below
                    // closes it after every lookup.
                    SQLiteDatabase db = chatManageFolderActivity.databaseHelper.getReadableDatabase();
                    // The picture stays null unless the title is found in the database
                    lookup:
                    {
                        try {
                            Cursor cursor = db.rawQuery("select * from Title_users where Title= ?", new String[]{title});
                            if (cursor != null && cursor.moveToFirst()) {
                                // Column 2 of the first row matching the title holds the picture
                                // bytes, and break lookup skips the null assignment below.
                                dp = cursor.getBlob(2);
                                cursor.close();
                                break lookup;
                            }
                            if (!cursor.isClosed()) {
                                cursor.close();
                            }
                        } catch (Exception e) {
                        } finally {
                            db.close();
                        }
                        // Reached when no row matches or the query throws.
                        dp = null;
                    }
                    String sizeString = "0 KB";
                    // Sizes are whole kilobytes by integer division: 2048 bytes give 2 KB, and 500
                    // bytes give 0 KB.
                    if (size > 0) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(size / 1024).append(" KB");
                        sizeString = sb2.toString();
                    }
                    folders.add(new ProfileItem(title, dp, fileCount, size, sizeString));
                }
            }
        }
        if (chatManageFolderActivity.sortByName) {
            Collections.sort(folders, new SortComparator(9));
        }
        return folders;
    }

    public final void toggleSelection(int position) {
        if (this.actionMode != null) {
            ArrayList list = this.selectedItems;
            toggle:
            {
                // If an item with the same name is already selected it is removed and the add
                // below is skipped; otherwise the adapter item at position is added. For example,
                // with A and B selected, tapping B leaves only A and sets the title to 1.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < this.selectedItems.size(); i++) {
                        if (((ProfileItem) this.selectedItems.get(i)).name.equals(((ProfileItem) this.adapter.items.get(position)).name)) {
                            this.selectedItems.remove(i);
                            break toggle;
                        }
                    }
                }
                this.selectedItems.add((ProfileItem) this.adapter.items.get(position));
            }
            // When the last item is deselected, the title is cleared and the action mode is
            // finished.
            if (this.selectedItems.size() > 0) {
                this.actionMode.setTitle("" + this.selectedItems.size());
            } else {
                this.actionMode.setTitle("");
                this.actionMode.finish();
            }
            ProfileListAdapter folderAdapter = this.adapter;
            folderAdapter.updateSelection(folderAdapter.items, this.selectedItems);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, ThemeHelper.isNightMode(this) ? R.style.AppTheme_Base_Night : R.style.AppTheme);
        setContentView(R.layout.page_manage);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSharedPreferences("Shared_App_pref", 0);
        this.databaseHelper = new DatabaseHelper(this);
        getSharedPreferences("Shared_App_pref", 0);
        try {
            AppHelper.loadSmallNativeAd(this, StringCodec.decode(StringCodec.decode("M8SobpG8uOZDBRGw8KMNpnKFTHqt5EtH0bRWVWVWp+Vve5KbMHbudD3in/aVYmrsQ+M9u87OZLjE9/ZNcpgy5tBJ/DoFnQ/YPhelprvAVBg=")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View checkboxLayout = LayoutInflater.from(this).inflate(R.layout.checkbox, null);
        // The checkbox from the inflated layout goes to ConfirmDialogListener along with this
        // activity.
        CheckBox checkBox = (CheckBox) checkboxLayout.findViewById(R.id.skip);
        alert.setView(checkboxLayout);
        alert.setTitle(R.string.attention);
        alert.setMessage(R.string.descrip_when_delete_media_backup_keep_orginal_media);
        alert.setPositiveButton(R.string.ok_i_understand, new ConfirmDialogListener(this, 0, checkBox));
        // The notice appears only while skipMessage in the alert_manage preferences is false,
        // which is also its default.
        if (Boolean.valueOf(getSharedPreferences("alert_manage", 0).getBoolean("skipMessage", false)).equals(Boolean.FALSE)) {
            alert.show();
        }
        getSupportActionBar().setTitle(R.string.manage_storage);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_manage, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setOnCloseListener(new SearchCloseListener(18));
            searchView.setOnSearchClickListener(new SearchClickListener(2));
            EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
            searchEditText.setHint(getString(R.string.search));
            searchEditText.addTextChangedListener(new SearchTextWatcher(2));
            searchView.findViewById(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            searchView.setOnQueryTextListener(new SearchQueryListener(14, this));
            // The searchable info is looked up for this activity's own component name.
            searchView.setSearchableInfo(((SearchManager) getSystemService(SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        }
        return true;
    }

    /**
     * Sums file lengths at every depth. A directory that can't be listed (listFiles returns null)
     * counts as 0.
     */
    public static long calculateSize(File directory) {
        long length;
        long size = 0;
        File[] myfiles = directory.listFiles();
        if (myfiles == null) {
            return size;
        }
        for (File file : myfiles) {
            if (file.isFile()) {
                length = file.length();
            } else {
                length = calculateSize(file);
            }
            size += length;
        }
        return size;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Permission results for code 13 arrive in onRequestPermissionsResult, not here.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            // A successful result for code 13 reloads the folder list.
            new LoadFoldersTask(0, this).execute(new String[0]);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;
        } else if (i != R.id.menu_sort) {
            return super.onOptionsItemSelected(item);
        } else {
            // Each press flips between the two orderings described at sortByName and rebuilds the
            // list.
            this.sortByName = !this.sortByName;
            new LoadFoldersTask(0, this).execute(new String[0]);
            return true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, so the list is rebuilt each time the page returns to the
        // foreground, and without permission the request is repeated.
        if (PermissionHelper.hasStoragePermission(this)) {
            new LoadFoldersTask(0, this).execute(new String[0]);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
        }
    }
}
