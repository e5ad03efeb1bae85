package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not rebuilt): an ad error's code and message. */
public class AdError {
    /**
     * Unlike the SDK's AdError, there is no getCode, so the code cannot be read back.
     */
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
