package com.mivavan.gboff;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/** The screens' theme: the night variant while the phone is in night mode. */
public class ThemeHelper {

    public static void applyTheme(Activity activity, int theme) {
        activity.setTheme(theme);
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
