package helpers;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Build;
import android.service.notification.NotificationListenerService;

/** Starts the app's background work. */
public class AppUtils {

    /** The notification listener that keeps the WhatsApp messages. */
    public static final String LISTENER_CLASS = "com.mivavan.gboff.RecieveNotificationClass";

    /**
     * Starts the background service: asks the system to bind the app's notification listener
     * again, so that it runs now that the app may work in the background.
     */
    public static void runService(Activity activity, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(activity, LISTENER_CLASS));
        }
    }
}
