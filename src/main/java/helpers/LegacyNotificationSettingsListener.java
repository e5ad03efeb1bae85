/*
 * Sends the user from a click to this app's notification settings, putting the package and uid
 * under the two string keys as well as the package under the platform extra. Any failure to start
 * the settings screen is only logged, so the tap then does nothing visible.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * "Go to settings" of the notifications-blocked bar before Android 13: the app's notification
 * settings, with the package named both ways older settings screens read it.
 */
public class LegacyNotificationSettingsListener implements View.OnClickListener {
    public final Activity activity;

    public LegacyNotificationSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
