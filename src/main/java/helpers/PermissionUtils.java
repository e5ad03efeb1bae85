/*
 * Checks the call-phone runtime permission for a context and returns the platform's granted or
 * denied constant, not a boolean.
 */
package helpers;

import android.Manifest;
import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /** 0 (PERMISSION_GRANTED) when the app may place calls. */
    public static int checkCallPhone(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
    }
}
