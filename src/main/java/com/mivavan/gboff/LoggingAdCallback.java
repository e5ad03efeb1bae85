/*
 * A full-screen ad callback that only logs show, show failure and dismissal under tag "TAG".
 * AdLoadCallback attaches one to each ad it loads.
 */
package com.mivavan.gboff;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class LoggingAdCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.e("TAG","The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Only a fixed text is logged, and adError's details are dropped.
        Log.e("TAG","The ad failed to show.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.e("TAG","The ad was shown.");
    }
}
