/*
 * Load callback that receives a native ad view delegate, an ad-loaded parcel, or an error string
 * over Binder.
 */
package com.mivavan.gboff;

import android.os.IInterface;

public interface NativeAdLoadCallback extends IInterface {
    public void onNativeAdViewLoaded(ProxyInterface nativeAdViewDelegate);

    public void onAdLoaded(AdLoadedParcel adLoadedParcel);

    public void onAdFailedToLoad(String error);
}
