/*
 * Binder interface that gives an ad's identifier and its source as strings.
 */
package com.mivavan.gboff;

import android.os.IInterface;

public interface AdInfo extends IInterface {
    String getAdId();

    String getAdSource();
}
