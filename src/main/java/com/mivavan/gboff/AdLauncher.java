package com.mivavan.gboff;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Loads an interstitial for the activity; AdCallback shows it when it arrives. */
public final class AdLauncher {
    private AdLauncher() {
    }

    public static void launch(Activity activity, String adUnitId, AdCallback callback, AdFailureListener failureListener) {
        callback.activity = activity;
        callback.failureListener = failureListener;
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), callback);
    }
}
