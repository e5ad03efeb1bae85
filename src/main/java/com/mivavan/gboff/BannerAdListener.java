/*
 * Passes the result of one banner ad load to the AdCoordinator, always tagged with the placement
 * fixed at construction: a load hands over the AdView and ad unit id, and a failure hands over
 * AdCoordinator.describeError's description of it.
 */
package com.mivavan.gboff;

import com.google.android.gms.ads.AdView;

public final class BannerAdListener extends BannerCallback {
    public final String adUnitId;
    public final AdView adView;
    public final String placement;
    public final AdCoordinator coordinator;

    public BannerAdListener(AdCoordinator coordinator, String adUnitId, AdView adView, String placement) {
        this.coordinator = coordinator;
        this.adUnitId = adUnitId;
        this.adView = adView;
        this.placement = placement;
    }

    @Override
    public final void onFailed(LoadFailure failure) {
        this.coordinator.onAdFailed(AdCoordinator.describeError(failure), this.placement);
    }

    @Override
    public final void onLoaded() {
        this.coordinator.onBannerReady(this.adView, this.adUnitId, this.placement);
    }
}
