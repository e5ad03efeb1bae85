/*
 * Reads a reward's amount and type from a remote binder, each with one transaction on a fresh
 * request parcel, using codes 2 and 1.
 */
package com.mivavan.gboff;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardInfoProxy extends BaseRemoteInterface implements RewardInfo {
    public RewardInfoProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardItem", 2);
    }

    @Override
    public final int getAmount() {
        Parcel response = transactUnchecked(createRequestParcel(), 2);
        int result = response.readInt();
        // The reply is recycled only after its value has been read out.
        response.recycle();
        return result;
    }

    @Override
    public final String getType() {
        Parcel response = transactUnchecked(createRequestParcel(), 1);
        String result = response.readString();
        response.recycle();
        return result;
    }
}
