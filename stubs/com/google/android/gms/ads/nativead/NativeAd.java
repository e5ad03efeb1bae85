/*
 * Has no getters or destroy(), unlike the real abstract NativeAd.
 */
package com.google.android.gms.ads.nativead;

/** Stand-in for Google Mobile Ads (not rebuilt): a blank native ad. */
public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
