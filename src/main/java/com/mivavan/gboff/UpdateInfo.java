package com.mivavan.gboff;

import android.app.PendingIntent;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import java.lang.reflect.Method;

/** One answer of the update client: the version on offer and the intent that installs it. */
public final class UpdateInfo {
    public final AppUpdateInfo info;
    /** Set once the update flow was started with this answer, so it starts only once. */
    public boolean started;

    public UpdateInfo(AppUpdateInfo info) {
        this.info = info;
    }

    public int availableVersionCode() {
        return info.availableVersionCode();
    }

    /**
     * The install intent for these options, or null when the update is not allowed that way.
     * app-update 2.1.0 keeps the getter package-private (named zza), as its own
     * startUpdateFlowForResult reads it; it is reached by reflection.
     */
    public PendingIntent getPendingIntent(UpdateOptions options) {
        if (!info.isUpdateTypeAllowed(options.options)) {
            return null;
        }
        try {
            Method getter = AppUpdateInfo.class.getDeclaredMethod("zza", AppUpdateOptions.class);
            getter.setAccessible(true);
            return (PendingIntent) getter.invoke(info, options.options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
