/*
 * Reports whether the app may write to shared storage. It returns true whenever StatusUtils
 * reports scoped storage, and otherwise only if WRITE_EXTERNAL_STORAGE has been granted at
 * runtime.
 */
package com.mivavan.gboff;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Storage permission: not needed under scoped storage, else WRITE_EXTERNAL_STORAGE. */
public final class PermissionHelper {
    public static boolean hasStoragePermission(Context context) {
        return StatusUtils.isScopedStorage()
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
