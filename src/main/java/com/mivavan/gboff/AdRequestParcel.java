package com.mivavan.gboff;

/** The ad request that the SDK's binder interfaces pass along; the ad service is not rebuilt, so it carries nothing. */
public final class AdRequestParcel {
}
