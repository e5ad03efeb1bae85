/*
 * Client-side Binder proxy that forwards AdLoadListener callbacks to a remote object. Each call
 * takes a request parcel from ProxyBase, writes its argument and sends it with transactVoid under
 * a fixed code: 4 for a loaded ad, 3 for a failure.
 */
package com.mivavan.gboff;

import android.os.IBinder;
import android.os.Parcel;

public final class AdLoadListenerProxy extends ProxyBase implements AdLoadListener  {

	@Override
	public final void onAdLoaded(AdLoadedParcel adLoadedParcel) {
		Parcel data = super.obtainParcel();
		ParcelHelper.writeParcelable(data, adLoadedParcel);
		super.transactVoid(data, 4);
	}

	@Override
	public final void onAdFailedToLoad(String err) {
		Parcel data = super.obtainParcel();
		// The text written is a fixed string and the err argument is not sent, so the remote side
		// receives the same message for every failure.
		data.writeString("Adapter returned null.");
		super.transactVoid(data, 3);
	}

    public AdLoadListenerProxy(IBinder remote, String interfaceDescriptor, int descriptorLength) {
        super(remote, interfaceDescriptor, descriptorLength);
    }
}
