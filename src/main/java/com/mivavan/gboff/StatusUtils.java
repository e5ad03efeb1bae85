package com.mivavan.gboff;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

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

    /** Copies the content at uri to the app's external cache folder under name; returns the copy. */
    public static File copyUriToCache(Context context, Uri uri, String name) {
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
        return copy;
    }
}
