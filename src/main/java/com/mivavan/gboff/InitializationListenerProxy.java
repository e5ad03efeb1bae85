/*
 * Proxy for InitializationListener built on BaseRemoteInterface, so it uses createRequestParcel
 * and transactAndReadVoid instead of the ProxyBase helpers.
 */
package com.mivavan.gboff;

import android.os.IBinder;
import android.os.Parcel;

public final class InitializationListenerProxy extends BaseRemoteInterface implements InitializationListener {

    @Override
    public final void onInitializationFailed(String errorMessage) {
        Parcel data = super.createRequestParcel();
        // Unlike the ad-listener proxies, this writes the caller's message as given, under code 1.
        data.writeString(errorMessage);
        super.transactAndReadVoid(data, 1);		
    }

    public InitializationListenerProxy(IBinder remote, String interfaceDescriptor, int descriptorLength) {
        super(remote, interfaceDescriptor, descriptorLength);
    }
}
