package com.mivavan.gboff;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/** Runtime permission checks. */
public class PermissionHelper {

    /**
     * Under scoped storage the app writes only to its own folders and reads WhatsApp's through
     * the folder access, so no storage permission is needed; before that, write access is.
     */
    public static boolean hasStoragePermission(Activity activity) {
        if (StatusUtils.isScopedStorage()) {
            return true;
        }
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
