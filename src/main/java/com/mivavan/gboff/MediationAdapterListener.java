/*
 * Callbacks through which an adapter reports load, show, click, video, reward and failure events
 * back to its caller. Several carry an int, one or two strings, or a parcel or interface as
 * payload.
 */
package com.mivavan.gboff;

import android.os.IInterface;

public interface MediationAdapterListener extends IInterface {
    void onAdClicked();

    void onAdClosed();

    /**
     * MediationAdapterListenerProxy forwards this int unchanged as the only payload.
     */
    void onAdFailedToLoad(int i);

    void onAdFailedToShow(int i);

    void onAdFailedToShowFull(AdErrorParcel error);

    void onAdImpression();

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdMetadataChanged();

    void onAdOpened();

    void onAdShown();

    void onAppEvent(AppEventSource source, String str);

    void onCustomEvent(String str, String str2);

    void onRequestFailed(String str);

    void onRewarded(RewardItemParcel rewardItem);

    void onRewardEarned(RewardItem reward);

    void onRewardFailed(int i, String str);

    void onRewardedAdLoaded(RewardItemParcel rewardItem);

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();

    void onVideoEnd();

    void onVideoStart();
}
