/*
 * Callbacks for a rewarded ad's life cycle, most of them taking the Listener they concern.
 * RewardedAdEventsProxy sends them over a binder and RewardedListenerStub receives them.
 */
package com.mivavan.gboff;

import android.os.IInterface;

public interface RewardedAdEvents extends IInterface {
    void onLoaded(Listener listener);

    void onOpened();

    void onFinished(Listener listener);

    void onFailed(Listener listener);

    void onClosed(Listener listener);

    void onProgress(Listener listener, int i);

    void onRewardEarned(Listener listener, RewardParcel rewardParcel);

    void onClicked();

    void onStarted(Listener listener);

    void onPaused(Listener listener);

    void onLeftApp(Listener listener);

    void onAdClosing(Listener listener);
}
