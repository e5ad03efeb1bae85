/*
 * Static helpers the screens share: the theme chosen by the system night flag, the
 * background-service notice, and WhatsApp calls started from stored contacts-data ids. applyTheme
 * has to run before setContentView. checkBox is one static field that any screen may overwrite.
 */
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
        // Masks off the other uiMode bits; only NIGHT_YES counts, so NIGHT_UNDEFINED is treated as
        // day.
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
            // requestRebind exists from API 24; older versions skip the rebind but still get the
            // dialog, and any failure is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The component is the package plus the listener class name, so it has to match
                // the app's notification listener class exactly.
                NotificationListenerService.requestRebind(new ComponentName(activity.getPackageName(),
                        activity.getPackageName() + ".RecieveNotificationClass"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog's extra view carries the "don't show again" check box that OK reads.
        IgnoreBatteryBinding binding = IgnoreBatteryBinding.inflate(activity.getLayoutInflater());
        new AlertDialog.Builder(activity)
                .setMessage(R.string.service_running_in_background)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Only OK stores the choice; closing the dialog any other way saves nothing,
                    // so the notice can show again.
                    if (binding.checkBox.isChecked()) {
                        activity.getSharedPreferences("MyPrefsFile1", 0).edit()
                                .putString("skipMessageRunService", "checked").apply();
                    }
                })
                .show();
    }

    /** A dialog check box the screens share (PageDial and PageFailToSend read it). */
    public static android.widget.CheckBox checkBox;

    /** Starts a WhatsApp (isBuss 0) or WhatsApp Business (1) voice call to the stored contact. */
    public static void startVoiceCall(Activity activity, int isBuss) {
        startWhatsAppCall(activity, isBuss, "app_pref_number_phone_id_voice", "voip.call");
    }

    /** Starts a WhatsApp (isBuss 0) or WhatsApp Business (1) video call to the stored contact. */
    public static void startVideoCall(Activity activity, int isBuss) {
        startWhatsAppCall(activity, isBuss, "app_pref_number_phone_id_video", "video.call");
    }

    /**
     * WhatsApp places a call when its contacts-data row for that call is opened: the row id is
     * the one saved under idKey (see ContactUtils.syncContacts), its type names the app and the kind of call.
     */
    private static void startWhatsAppCall(Activity activity, int isBuss, String idKey, String kind) {
        // With no id stored this is -1, and the Uri ends in /data/-1.
        long id = activity.getSharedPreferences("Shared_App_pref", 0).getLong(idKey, -1);
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        // Worked type: Business video gives
        // vnd.android.cursor.item/vnd.com.whatsapp.w4b.video.call.
        intent.setDataAndType(android.net.Uri.parse("content://com.android.contacts/data/" + id),
                "vnd.android.cursor.item/vnd.com.whatsapp." + (isBuss == 1 ? "w4b." : "") + kind);
        // Pinning the package keeps the other WhatsApp variant from taking the intent; if the app
        // is absent, startActivity throws and the toast shows.
        intent.setPackage(isBuss == 1 ? "com.whatsapp.w4b" : "com.whatsapp");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            android.widget.Toast.makeText(activity, R.string.error_please_try_again_later, android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
