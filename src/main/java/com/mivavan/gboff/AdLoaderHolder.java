/*
 * Keeps one AdLoader reference, fixed when the holder is built.
 */
package com.mivavan.gboff;

import com.google.android.gms.ads.AdLoader;

public final class AdLoaderHolder {
    public final AdLoader adLoader;

    public AdLoaderHolder(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
