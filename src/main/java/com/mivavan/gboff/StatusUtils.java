package com.mivavan.gboff;

import android.os.Build;

/** Storage access for WhatsApp's folders. */
public class StatusUtils {

    /** From Android 11 on, WhatsApp's media folders are reached through the folder access (SAF). */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
