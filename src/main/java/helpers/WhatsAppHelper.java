/*
 * Launches WhatsApp or WhatsApp Business for a chat. send builds a send link from the phone and
 * the URL-encoded message, pins the intent to the package chosen by type and clears the input.
 * sendWithConfirm shows a confirmation whose OK goes to SkipMessageListener and keeps the new
 * check box in the static skipCheckBox. showServiceDialog points the user at the accessibility
 * settings.
 */
package helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.mivavan.gboff.R;
import com.mivavan.gboff.SkipMessageListener;

import java.net.URLEncoder;

/** Opens WhatsApp (or WhatsApp Business, type 1) to call or to send a message. */
public class WhatsAppHelper {
    /** The "don't ask again" box of the last send confirmation. */
    public static CheckBox skipCheckBox;

    public static String packageFor(int type) {
        // Any type other than 1, including 0 and unknown values, maps to regular WhatsApp.
        return type == 1 ? "com.whatsapp.w4b" : "com.whatsapp";
    }

    /** Opens the chat with phone in WhatsApp with text followed by what is typed, and clears the input. */
    public static void send(Activity activity, SharedPreferences prefs, int type, String text, EditText input, String phone) {
        try {
            // text is put in front of what was typed with no separator added, so any break between
            // them has to be part of text.
            String message = text + input.getText().toString();
            // Written with commit, so the value is on disk before WhatsApp opens and this app may
            // be paused.
            prefs.edit().putBoolean("AppOpenAdManager", false).commit();
            // Only '+' is removed and the ends trimmed, so inner spaces or dashes stay in the
            // number. URLEncoder turns a space into '+' and a newline into %0A: text "Hi " with
            // input "you" is sent as Hi+you.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone="
                    + phone.replace("+", "").trim() + "&text=" + URLEncoder.encode(message, "UTF-8")));
            // Pinning the package keeps the link out of browsers and the chooser; if that app is
            // not installed, startActivity throws, the catch shows the failure toast and the input
            // keeps what was typed.
            intent.setPackage(packageFor(type));
            activity.startActivity(intent);
            input.setText("");
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.send_failed_please_try_again), Toast.LENGTH_LONG).show();
        }
    }

    /** Asks before sending, with a "don't ask again" box saved by SkipMessageListener. */
    public static void sendWithConfirm(Activity activity, SharedPreferences prefs, int type, String prefsName, String text, EditText input, String phone, boolean serviceOn) {
        // Each dialog gets a new box that replaces the static one, so only the latest dialog's box
        // can be reached through skipCheckBox.
        skipCheckBox = new CheckBox(activity);
        skipCheckBox.setText(R.string.chats_dont_ask_again);
        // Not cancellable: only OK, handled by SkipMessageListener, or Cancel, which only closes,
        // leaves it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.chats_send_through_whatsapp)
                .setView(skipCheckBox)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), new SkipMessageListener(activity, prefs, type, phone, input, text, prefsName))
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .show();
    }

    /** Explains that the accessibility service is needed and opens its settings. */
    public static void showServiceDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.chats_enable_service)
                .setPositiveButton(activity.getString(R.string.go_to_settings), (dialog, which) -> {
                    try {
                        // The screen is only opened; nothing checks later whether the user enabled
                        // the service.
                        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    } catch (Exception e) {
                        // A device without an accessibility settings screen throws here; the error
                        // is logged and the dialog just closes.
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .show();
    }
}
