/*
 * Relays the result of one rewarded ad load to the AdCoordinator with the ad unit id and placement
 * fixed at construction; a loaded ad is cast to RewardAd, and failures go through
 * AdCoordinator.describeError.
 */
package com.mivavan.gboff;

public final class RewardAdLoadListener extends LoadCallback {
    public final String adUnitId;
    public final String placement;
    public final AdCoordinator coordinator;

    public RewardAdLoadListener(AdCoordinator coordinator, String adUnitId, String placement) {
        this.coordinator = coordinator;
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    @Override
    public final void onLoaded(Object ad) {
        this.coordinator.onRewardAdReady((RewardAd) ad, this.adUnitId, this.placement);
    }

    @Override
    public final void onLoadFailed(LoadFailure failure) {
        this.coordinator.onAdFailed(AdCoordinator.describeError(failure), this.placement);
    }
}
