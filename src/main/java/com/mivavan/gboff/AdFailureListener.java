package com.mivavan.gboff;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Notes an interstitial that failed to load or to show; the screen goes on without it. */
public final class AdFailureListener extends FullScreenContentCallback {
    public final Activity activity;

    public AdFailureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onFailed(adError);
    }

    public void onFailed(AdError adError) {
        Log.i("AdFailureListener", activity.getLocalClassName() + ": " + adError.getMessage());
    }
}
