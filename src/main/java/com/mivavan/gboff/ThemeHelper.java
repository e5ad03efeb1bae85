package com.mivavan.gboff;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.res.Configuration;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import androidx.appcompat.app.AlertDialog;

import com.mivavan.gboff.databinding.IgnoreBatteryBinding;

/** The screens' theme: the night variant while the phone is in night mode. */
public class ThemeHelper {

    public static void applyTheme(Activity activity, int theme) {
        activity.setTheme(theme);
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Starts the background work that keeps the messages: asks the system to (re)bind the app's
     * notification listener, and tells the user once that it runs in the background. Ticking
     * "don't show again" stores skipMessageRunService = "checked" in "MyPrefsFile1", which the
     * main screen reads before calling this. kind 0 is the call from the main screen's start.
     */
    public static void showServiceDialog(Activity activity, int kind) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                NotificationListenerService.requestRebind(new ComponentName(activity.getPackageName(),
                        activity.getPackageName() + ".RecieveNotificationClass"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        IgnoreBatteryBinding binding = IgnoreBatteryBinding.inflate(activity.getLayoutInflater());
        new AlertDialog.Builder(activity)
                .setMessage(R.string.service_running_in_background)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (binding.checkBox.isChecked()) {
                        activity.getSharedPreferences("MyPrefsFile1", 0).edit()
                                .putString("skipMessageRunService", "checked").apply();
                    }
                })
                .show();
    }
}
