package com.mivavan.gboff;

import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

/** The update flow the main screen asks for: immediate (the app waits for the install). */
public final class UpdateOptions {
    public final AppUpdateOptions options;

    private UpdateOptions(AppUpdateOptions options) {
        this.options = options;
    }

    public static UpdateOptions create() {
        return new UpdateOptions(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
    }
}
