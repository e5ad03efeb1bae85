package com.mivavan.gboff;

import android.app.Activity;

/** Helpers the screens share: ads, permissions, language. */
public class AppHelper {

    public static void loadSmallNativeAd(Activity activity, String adUnitId) {
    }

    public static void loadNativeAd(Activity activity, String adUnitId) {
    }

    public static void showAdWithToast(Activity activity, String adUnitId) {
    }

    /**
     * After a refused permission: offers the app's settings page, where a permission refused for
     * good can still be granted.
     */
    public static void onPermissionDenied(final Activity activity) {
        new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.permissions_required)
                .setMessage(R.string.please_grant_permission_needed_to_done)
                .setPositiveButton(R.string.go_to_settings, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                android.net.Uri.parse("package:" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
