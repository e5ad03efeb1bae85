package com.mivavan.gboff;

/**
 * Holds one ad loader handle, fixed at construction and not checked for null.
 */
public final class AdLoaderHolder {
    public final AdLoaderHandle adLoader;

    public AdLoaderHolder(AdLoaderHandle adLoader) {
        this.adLoader = adLoader;
    }
}
