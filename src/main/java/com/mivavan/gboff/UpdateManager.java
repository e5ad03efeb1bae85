package com.mivavan.gboff;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * The Play in-app update client. Where the Play Store is missing (also under Robolectric) the
 * update-info task fails, which the main screen takes as "no update".
 */
public final class UpdateManager {
    public final AppUpdateManager appUpdateManager;

    public UpdateManager(AppUpdateManager appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    public Task<UpdateInfo> getAppUpdateInfo() {
        return appUpdateManager.getAppUpdateInfo().continueWith(task -> new UpdateInfo(task.getResult()));
    }
}
