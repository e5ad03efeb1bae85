/*
 * Binder wrapper with a fixed interface descriptor and id 2 that adds no methods beyond
 * IInterface.
 */
package com.mivavan.gboff;

import android.os.IBinder;
import android.os.IInterface;

public final class RewardedVideoListenerProxy extends BaseRemoteInterface implements IInterface {
    public RewardedVideoListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener", 2);
    }
}
