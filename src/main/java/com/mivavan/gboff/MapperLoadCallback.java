/*
 * Load callback for the native-listener path. It receives an unified native ad mapper or an
 * ad-loaded parcel on success, or an error string on failure.
 */
package com.mivavan.gboff;

import android.os.IInterface;

public interface MapperLoadCallback extends IInterface {

	public abstract void onUnifiedNativeAdLoaded(UnifiedNativeAdMapper nativeAd);

	public abstract void onAdLoaded(AdLoadedParcel adLoadedParcel);

	public abstract void onAdFailedToLoad(String err);
}
