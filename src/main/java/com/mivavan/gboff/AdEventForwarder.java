/*
 * A full-screen ad callback that DelayedAdShowCallback attaches to each interstitial it loads. The
 * only constructor fixes eventType at 0, so only the click handler does any work: it writes true
 * under "show_ads" in the callback's preferences. Showing, dismissal and show failure each run an
 * empty switch and change nothing.
 */
package com.mivavan.gboff;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * eventType 0 only records clicks in a DelayedAdShowCallback's preferences.
 */
public final class AdEventForwarder extends FullScreenContentCallback {
    public final int eventType;
    public final Object target;

    @Override
    public final void onAdShowedFullScreenContent() {
        switch(this.eventType) {
            case 0:
                break;
            default:
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch(this.eventType) {
            case 0:
                break;
            default:
                return;
        }
    }

    private final void skipImpression() {
    }

    private final void skipShowFailure(AdError adError) {
    }

    private final void skipClick() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch(this.eventType) {
            case 0:
                break;
            default:
        }
    }

    public AdEventForwarder(DelayedAdShowCallback delayedAdShowCallback) {
        super();
        // Every instance gets 0, which is the one case onAdClicked acts on.
        this.eventType = 0;
        this.target = delayedAdShowCallback;
    }

    @Override
    public void onAdClicked() {
        switch(this.eventType) {
            case 0:
                // The cast holds because the only constructor stores a DelayedAdShowCallback in
                // target. PrefsUtil writes the flag on every click, so repeat clicks leave it
                // true.
                PrefsUtil.putBoolean(((DelayedAdShowCallback) target).preferences, "show_ads", true);
                return;
            default:
                return;
        }
    }
}
