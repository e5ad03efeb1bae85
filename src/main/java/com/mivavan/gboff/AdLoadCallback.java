package com.mivavan.gboff;

import android.util.Log;

/**
 * Stores the loaded ad in AdStore and marks it initialized. A failed load clears the flag but
 * leaves any earlier ad stored.
 */
public final class AdLoadCallback extends AdLoadListener {
    @Override
    public final void onAdLoaded(Object obj) {
        FullScreenAd ad = (FullScreenAd) obj;
        AdStore.adLoader = ad;
        AdStore.initialized = true;
        ad.setContentCallback(new LoggingAdCallback());
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError loadAdError) {
        Log.e("TAG",loadAdError.message);
        AdStore.initialized = false;
    }
}
