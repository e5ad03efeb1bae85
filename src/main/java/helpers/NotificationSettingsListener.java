/*
 * Sends the user from a click to this app's notification settings page by naming the package in
 * the platform extra alone. A failure to start the screen is caught and only logged.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** "Go to settings" of the notifications-blocked bar (Android 13 and later). */
public class NotificationSettingsListener implements View.OnClickListener {
    public final Activity activity;

    public NotificationSettingsListener(Activity activity) {
        this.activity = activity;
    }

    /** Opens this app's notification settings. */
    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
