/*
 * Storage helpers for WhatsApp's media folders. isScopedStorage is the single switch the adapters
 * and screens use to choose between plain files and SAF documents. loadStatuses serves the
 * document side by walking the app's persisted tree grants, and copyUriToCache turns a document
 * into a local file when one is needed.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.UriPermission;
import android.database.Cursor;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Storage access for WhatsApp's folders. */
public class StatusUtils {

    /** From Android 11 on, WhatsApp's media folders are reached through the folder access (SAF). */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** External storage root followed by path, built in the given builder. */
    public static String buildStoragePath(StringBuilder builder, String path) {
        // Appends to whatever the builder already holds, so pass an empty one: "/WhatsApp" gives
        // the storage root followed by /WhatsApp.
        builder.append(Environment.getExternalStorageDirectory());
        builder.append(path);
        return builder.toString();
    }

    /**
     * Lists the status files of WhatsApp (or WhatsApp Business) in folder (".Statuses") through
     * the folder access the user granted: every persisted tree grant of the right app is read.
     * kind 2 keeps videos (.mp4), any other kind keeps images (.jpg, .png). Newest first.
     */
    public static ArrayList<StatusDocument> loadStatuses(Activity activity, String folder, int kind, boolean isBusiness) {
        ArrayList<StatusDocument> statuses = new ArrayList<>();
        // Keyed by each StatusDocument's identity and read only by the final sort.
        final HashMap<StatusDocument, Long> modified = new HashMap<>();
        ContentResolver resolver = activity.getContentResolver();
        for (UriPermission permission : resolver.getPersistedUriPermissions()) {
            Uri tree = permission.getUri();
            String dir;
            try {
                // A grant that is not a tree, such as a single-document grant, throws here and is
                // skipped.
                dir = DocumentsContract.getTreeDocumentId(tree);
            } catch (Exception e) {
                continue;
            }
            // The tree id tells the two apps apart; grants for the other app, or for folders
            // naming neither, are skipped.
            boolean business = dir.contains("com.whatsapp.w4b") || dir.contains("WhatsApp Business");
            if (business != isBusiness || !(dir.contains("com.whatsapp") || dir.contains("WhatsApp"))) {
                continue;
            }
            // A grant on the folder itself is used as is; a higher one is extended toward it, so a
            // tree ending in com.whatsapp becomes com.whatsapp/WhatsApp/Media/.Statuses.
            if (!dir.endsWith(folder)) {
                if (dir.endsWith("com.whatsapp")) dir += "/WhatsApp";
                if (dir.endsWith("com.whatsapp.w4b")) dir += "/WhatsApp Business";
                if (!dir.endsWith("/Media")) dir += "/Media";
                dir += "/" + folder;
            }
            Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, dir);
            // The projection order fixes the indexes read below: 0 id, 1 name, 2 last modified.
            try (Cursor cursor = resolver.query(children, new String[]{
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    DocumentsContract.Document.COLUMN_LAST_MODIFIED}, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    String name = cursor.getString(1);
                    if (name == null) continue;
                    String lower = name.toLowerCase();
                    // The extension test ignores case, so IMG.JPG is kept; .jpeg files are not.
                    boolean keep = kind == 2 ? lower.endsWith(".mp4") : (lower.endsWith(".jpg") || lower.endsWith(".png"));
                    if (keep) {
                        StatusDocument status = new StatusDocument(name, DocumentsContract.buildDocumentUriUsingTree(tree, cursor.getString(0)));
                        // A missing timestamp counts as 0, so such documents sort last.
                        modified.put(status, cursor.isNull(2) ? 0L : cursor.getLong(2));
                        statuses.add(status);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Descending by modified time across all grants: 300 comes before 100.
        Collections.sort(statuses, (a, b) -> Long.compare(modified.get(b), modified.get(a)));
        return statuses;
    }

    /** Copies the content at uri to the app's external cache folder under name; returns the copy. */
    public static File copyUriToCache(Context context, Uri uri, String name) {
        // An existing cache file with the same name is overwritten.
        File copy = new File(context.getExternalCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The File is returned even when the copy failed, so it may be missing or partial, and the
        // caller gets no error.
        return copy;
    }
}
