package com.mivavan.gboff;

/** Which full-screen ad a launch is for: FORMAT_INTERSTITIAL (2) is the one the main screen shows. */
public final class AdConfig {
    public static final int FORMAT_INTERSTITIAL = 2;
    public final int format;

    public AdConfig(int format) {
        this.format = format;
    }
}
