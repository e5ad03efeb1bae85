package com.mivavan.gboff;

/** What the SDK's native load callback hands over on a load; the ad service is not rebuilt, so it carries nothing. */
public final class AdLoadedParcel {
}
