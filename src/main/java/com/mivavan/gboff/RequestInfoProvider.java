/*
 * Interface for an IInterface object that takes request options, clears requests, and reports an
 * ad unit id, a network name and a test-mode flag.
 */
package com.mivavan.gboff;

import android.os.IInterface;

public interface RequestInfoProvider extends IInterface {
    void clearRequest(AdRequestParcel request);

    String getAdUnitId();

    String getNetworkName();

    boolean isTestMode();

    void setRequestOptions(AdRequestParcel request, int i);
}
