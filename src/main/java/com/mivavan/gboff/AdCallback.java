package com.mivavan.gboff;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Shows the interstitial as soon as it has loaded, on the activity AdLauncher launched it for. */
public final class AdCallback extends InterstitialAdLoadCallback {
    public final AdConfig config;
    Activity activity;
    AdFailureListener failureListener;

    public AdCallback(AdConfig config) {
        this.config = config;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ad.setFullScreenContentCallback(failureListener);
        ad.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (failureListener != null) {
            failureListener.onFailed(loadAdError);
        }
    }
}
