package com.mivavan.gboff;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** The interstitial that AdLoadCallback last loaded, and whether its last load succeeded. */
public final class AdStore {
    public static InterstitialAd interstitialAd;
    public static boolean loaded;
}
