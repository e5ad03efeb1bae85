package helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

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

    /**
     * Applies the language to the context's resources. With no language chosen the phone's own
     * stays. The JVM default locale is left alone: it is what the main screen reads as the
     * phone language.
     */
    public static void setLocale(Context context, String language) {
        if (language == null || language.equals("defaultLanguage")) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
