package com.mivavan.gboff;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/** Makes the in-app update client (Play app-update). */
public final class UpdateFactory {
    private UpdateFactory() {
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(AppUpdateManagerFactory.create(context));
    }
}
