package helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mivavan.gboff.R;

/** Tells the user that a refused permission is needed, with a way to the app's settings. */
public class PermissionNotice {

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permissions_required)
                .setMessage(R.string.permission_needed_to_work_perfectly)
                .setPositiveButton(R.string.go_to_settings, (dialog, which) -> {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
