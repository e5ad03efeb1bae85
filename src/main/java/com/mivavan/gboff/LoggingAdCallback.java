package com.mivavan.gboff;

import android.util.Log;

/**
 * Logs full-screen ad events at error level under the tag "TAG" and does nothing else.
 */
public final class LoggingAdCallback extends FullScreenContentListener {
    @Override
    public final void onAdDismissed() {
        Log.e("TAG","The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShow(ShowError adError) {
        Log.e("TAG","The ad failed to show.");
    }

    @Override
    public final void onAdShown() {
        Log.e("TAG","The ad was shown.");
    }
}
