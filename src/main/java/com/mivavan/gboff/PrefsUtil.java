/*
 * Uses apply, which updates memory at once and writes to disk asynchronously.
 */
package com.mivavan.gboff;

import android.content.SharedPreferences;

/** Writes one boolean preference. */
public class PrefsUtil {

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
