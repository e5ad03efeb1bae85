package com.mivavan.gboff;

import android.content.Context;
import android.provider.Settings;

/** Checks of the phone's state that the app's features rest on. */
public class DeviceChecks {

    /**
     * A call to a number that is no contact is placed from inside WhatsApp by the app's
     * accessibility service, so it can start only while that service is switched on.
     */
    public static boolean canStartCall(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return enabled != null && enabled.contains(context.getPackageName() + "/");
    }
}
