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
}
