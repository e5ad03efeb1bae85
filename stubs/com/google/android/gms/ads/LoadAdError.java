package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not rebuilt): the error of a failed load. */
public class LoadAdError extends AdError {

    /**
     * The real constructor also takes domain, cause and response info.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
