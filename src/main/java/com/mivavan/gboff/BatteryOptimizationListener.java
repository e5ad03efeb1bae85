/*
 * Dialog button handler that turns the intent it was given into a request to exempt packageName
 * from battery optimization and starts it from the activity. Any index does the same thing. A
 * launch failure is printed and then ignored.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class BatteryOptimizationListener implements DialogInterface.OnClickListener {
    /**
     * Picks a switch branch, but both branches run identical code, so its value never changes the
     * outcome.
     */
    public final int index;

    public final Intent intent;

    public final String packageName;

    public final PageMainNewK activity;

    public BatteryOptimizationListener(Intent intent, String packageName, PageMainNewK activity, int index) {
        this.index = index;
        this.intent = intent;
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                try {
                    // The caller's intent is changed in place, so its action and data are
                    // overwritten on each click.
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The URI takes the form package:com.example.app, which is how this settings
                    // action is told which app to ask about.
                    intent.setData(Uri.parse("package:" + packageName));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    activity.startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
        }
    }
}
