/*
 * Static helpers: checks the system setting for the app's accessibility service, deletes a folder
 * tree, and shows the message for denied folder access.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.widget.Toast;

import com.mivavan.gboff.CAccessb;
import com.mivavan.gboff.R;

import java.io.File;

public class AppUtils {

    /** Whether the user has turned the app's accessibility service (CAccessb) on. */
    public static boolean isServiceEnabled(Context context) {
        // The setting is a colon-separated list of component names and is null when no service has
        // been enabled.
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        String full = context.getPackageName() + "/" + CAccessb.class.getName();
        // The system may store the class in short form, package/.CAccessb instead of
        // package/com.mivavan.gboff.CAccessb, so both forms are compared, ignoring case.
        String shortName = context.getPackageName() + "/.CAccessb";
        for (String service : enabled.split(":")) {
            if (service.equalsIgnoreCase(full) || service.equalsIgnoreCase(shortName)) {
                return true;
            }
        }
        return false;
    }

    public static void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        // listFiles returns null for a plain file or an unreadable folder, so the recursion stops
        // there; children are removed first because a folder that still has entries can't be
        // deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /** The user did not grant access to WhatsApp's folder. */
    public static void onFolderAccessDenied(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.please_grant_permission_needed_to_done), Toast.LENGTH_LONG).show();
    }
}
