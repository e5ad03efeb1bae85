package com.mivavan.gboff;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Stores the loaded ad in AdStore and marks it loaded. A failed load clears the flag but
 * leaves any earlier ad stored.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        AdStore.interstitialAd = ad;
        AdStore.loaded = true;
        ad.setFullScreenContentCallback(new LoggingAdCallback());
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("TAG",loadAdError.getMessage());
        AdStore.loaded = false;
    }
}
