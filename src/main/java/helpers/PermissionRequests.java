/*
 * Starts a runtime permission request on the given activity under the one shared request code; the
 * system's answer arrives in that activity's onRequestPermissionsResult.
 */
package helpers;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionRequests {
    /** The callers handle no result for this request: the user taps the menu again once granted. */
    public static final int REQUEST_CODE = 1;

    public static void request(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
