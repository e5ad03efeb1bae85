/*
 * Lacks the real class's onAdImpression() callback.
 */
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not rebuilt): the events of a full-screen ad. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdClicked() {
    }
}
