/*
 * Looks this package up among the packages the system reports as enabled notification listeners;
 * only the package name is compared, so any listener service of this app counts.
 */
package helpers;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the app may read notifications. */
public class ServiceHelper {

    /** True when the user has given this app notification access (notification listener). */
    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context)
                .contains(context.getPackageName());
    }
}
