/*
 * Reads and writes language strings in the app's private preferences file (mode 0); the phone
 * language is stored with commit so a read at the next start already sees it, and a missing key
 * reads as the default.
 */
package helpers;

import android.content.Context;

/** The app language, kept in "Shared_App_pref". */
public class LocaleHelper {

    /** Records the phone language that the main screen compares against at the next start. */
    public static void savePhoneLanguage(Context context, String language) {
        context.getSharedPreferences("Shared_App_pref", 0).edit()
                .putString("app_pref_language_phone", language).commit();
    }

    /** The chosen app language; "defaultLanguage" while none was chosen. */
    public static String getLanguage(Context context) {
        return context.getSharedPreferences("Shared_App_pref", 0)
                .getString("app_pref_language", "defaultLanguage");
    }
}
