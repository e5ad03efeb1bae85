/*
 * Relays the result of one full-screen ad load to the AdCoordinator with the ad unit id and
 * placement fixed at construction; a loaded ad is cast to FullScreenAd, so any other object throws
 * ClassCastException.
 */
package com.mivavan.gboff;

public final class FullScreenAdLoadListener extends LoadCallback {
    public final String adUnitId;
    public final String placement;
    public final AdCoordinator coordinator;

    public FullScreenAdLoadListener(AdCoordinator coordinator, String adUnitId, String placement) {
        this.coordinator = coordinator;
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    @Override
    public final void onLoaded(Object ad) {
        this.coordinator.onFullScreenAdReady((FullScreenAd) ad, this.adUnitId, this.placement);
    }

    @Override
    public final void onLoadFailed(LoadFailure failure) {
        this.coordinator.onAdFailed(AdCoordinator.describeError(failure), this.placement);
    }
}
