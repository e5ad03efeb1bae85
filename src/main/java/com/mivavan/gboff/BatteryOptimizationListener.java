package com.mivavan.gboff;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Both branches are identical, so index has no effect. The passed Intent is mutated: its action
 * and data are overwritten on every click.
 */
public final class BatteryOptimizationListener implements DialogInterface.OnClickListener {
    public final int index;

    public final Intent intent;

    public final String packageName;

    public final PageMainNewK activity;

    public BatteryOptimizationListener(Intent intent, String str, PageMainNewK pageMainNewK, int i) {
        this.index = i;
        this.intent = intent;
        this.packageName = str;
        this.activity = pageMainNewK;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = this.packageName;
        PageMainNewK mainActivity = this.activity;
        Intent intent = this.intent;
        PageMainNewK instance;
        switch (this.index) {
            case 0:
                instance = PageMainNewK.instance;
                try {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // Example: packageName "com.example" gives "package:com.example". A launch
                    // failure is only printed.
                    intent.setData(Uri.parse("package:" + str));
                    mainActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                instance = PageMainNewK.instance;
                try {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + str));
                    mainActivity.startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
        }
    }
}
