package com.mivavan.gboff;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Proxy that reports an initialization failure. The message is sent as given under code 1.
 */
public final class InitializationListenerProxy extends ProxyBase implements InitializationListener {

    @Override
    public final void onInitializationFailed(String errorMessage) {
        Parcel data = super.obtainParcel();
        data.writeString(errorMessage);
        super.transactVoid(data, 1);		
    }

    public InitializationListenerProxy(IBinder remote, String interfaceDescriptor, int descriptorLength) {
        super(remote, interfaceDescriptor, descriptorLength);
    }
}
