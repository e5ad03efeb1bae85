/*
 * Lists up to 150 image files from a messaging app's image folder for a screen whose list is
 * filled by a background task. onCreate picks the folder from the "is_buss" intent extra, and
 * prefers the newer Android/Media location when that directory exists. It stores the choice in
 * mediaPath and isBusiness before it starts PageLoadTask. The static listImages takes a folder and
 * returns File objects, capped at 150. On scoped-storage devices it asks the MediaStore instead of
 * listing the directory.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class PageAllPic extends BaseActivity {
    public RecyclerView recyclerView;


    /**
     * Set to true in onCreate only when the "is_buss" extra equals 1. It stays false otherwise,
     * including when reading the extras throws.
     */
    public boolean isBusiness = false;
    /**
     * Every path through onCreate overwrites this, including the catch block, so this initial
     * value only holds before onCreate runs.
     */
    public String mediaPath = (Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Images/");


    /**
     * Returns at most 150 Files. An unreadable folder (listFiles returns null) or an empty one
     * gives an empty list. The legacy branch keeps only direct children that are not directories,
     * so subfolders are not searched there.
     */
    public static ArrayList listImages(PageAllPic pageAllPic, File file) {
        ArrayList images = new ArrayList();
        ArrayList entries = new ArrayList();
        if (StatusUtils.isScopedStorage()) {
            // The LIKE pattern wraps the folder path in %, so any stored path containing it
            // matches, including files in subfolders. Because rows come newest first by
            // date_modified, the 150 cap keeps the most recent ones.
            Cursor cursor = pageAllPic.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, "_data like ? ", new String[]{"%" + file.getPath() + "%"}, "date_modified desc");
            while (cursor != null && cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex("_data"));
                // Rows with a null _data column are skipped and do not count toward the cap.
                if (data != null) {
                    images.add(new File(data));
                    if (images.size() >= 150) {
                        break;
                    }
                }
            }
            // query can return null, so the close is guarded. The cursor is always closed before
            // this branch returns.
            if (cursor != null) {
                cursor.close();
            }
            return images;
        }
        File[] files = file.listFiles();
        if (files != null) {
            int length = files.length;
            int i = 0;
            while (i < length) {
                File child = files[i];
                if (!child.isDirectory()) {
                    // Each file is paired with its modification time so the comparator below can
                    // order the entries.
                    long lastModified = child.lastModified();
                    String path = child.getPath();
                    entries.add(new FileEntry(path, lastModified));
                }
                i++;
            }
            if (entries.size() > 0) {
                // The sort runs before the cap, so which 150 files survive depends on
                // SortComparator(7)'s ordering.
                Collections.sort(entries, new SortComparator(7));
                int j = 0;
                while (j < entries.size()) {
                    String entryPath = ((FileEntry) entries.get(j)).path;
                    images.add(new File(entryPath));
                    if (images.size() >= 150) {
                        break;
                    }
                    j++;
                }
            }
        }
        return images;
    }


    /**
     * The theme is applied before setContentView so the layout inflates with it. A missing extras
     * bundle throws inside the try, and the catch then selects the standard, non-business folder.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, ThemeHelper.isNightMode(PageAllPic.this) ? R.style.AppTheme_Base_Night : R.style.AppTheme);
        setContentView(R.layout.page_all_videos);

        final SharedPreferences prefs = getSharedPreferences("Shared_App_pref",
                Context.MODE_PRIVATE);

        boolean is_purchase = prefs.getBoolean("bool_is_purchase", false);


        try {
            AppHelper.loadSmallNativeAd(this, StringCodec.decode(StringCodec.decode("M8SobpG8uOZDBRGw8KMNpnKFTHqt5EtH0bRWVWVWp+Vve5KbMHbudD3in/aVYmrsQ+M9u87OZLjE9/ZNcpgy5tBJ/DoFnQ/YPhelprvAVBg=")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int is_buss = getIntent().getExtras().getInt("is_buss");

            if (is_buss == 1) {
                // For the business variant, the folder under Android/Media is used when it exists
                // on disk; otherwise the older top-level folder is used.
                mediaPath = new File(Environment.getExternalStorageDirectory() +
                        "/Android/Media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business " +
                        "Images/").exists() ?

                        Environment.getExternalStorageDirectory() +
                                "/Android/Media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp " +
                                "Business Images/"

                        : Environment.getExternalStorageDirectory() +
                        "/WhatsApp Business/Media/WhatsApp Business Images/";
                isBusiness = true;

            } else {
                mediaPath = new File(Environment.getExternalStorageDirectory() +
                        "/Android/Media/com.whatsapp/WhatsApp/Media/WhatsApp Images/").exists() ?

                        Environment.getExternalStorageDirectory() +
                                "/Android/Media/com.whatsapp/WhatsApp/Media/WhatsApp Images/"

                        : Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp " +
                        "Images/";


            }
        } catch (Exception e) {
            mediaPath = new File((Environment.getExternalStorageDirectory() +
                    "/Android/Media/com.whatsapp/WhatsApp/Media/WhatsApp Images/")).exists() ?

                    (Environment.getExternalStorageDirectory() +
                            "/Android/Media/com.whatsapp/WhatsApp/Media/WhatsApp Images/")

                    :
                    (Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp " +
                            "Images/");

        }

        // Sets PageChatDetail's static skipReload flag. Because it is static, it keeps its value
        // after this screen closes.
        PageChatDetail.skipReload = true;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Started last, so mediaPath and isBusiness are already set when PageLoadTask (mode 0)
        // runs.
        new PageLoadTask(this, 0).execute();


    }


    /**
     * Home closes the screen, but the call still falls through to the superclass and returns its
     * result.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {// Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
