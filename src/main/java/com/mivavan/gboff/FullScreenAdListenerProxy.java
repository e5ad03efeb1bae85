/*
 * Proxy that forwards full-screen ad callbacks to a remote listener. It uses the same codes as
 * AdLoadListenerProxy for a loaded ad (4) and a failure (3), plus code 2 for a close event.
 */
package com.mivavan.gboff;

import android.os.IBinder;
import android.os.Parcel;

public final class FullScreenAdListenerProxy extends ProxyBase implements FullScreenAdListener  {

	@Override
	public final void onAdLoaded(AdLoadedParcel adLoadedParcel) {
		Parcel data = super.obtainParcel();
		ParcelHelper.writeParcelable(data, adLoadedParcel);
		super.transactVoid(data, 4);
	}

    @Override
    public final void onAdClosed() {
        Parcel data = super.obtainParcel();
        // The request carries no arguments, so the transaction code alone signals the close event.
        super.transactVoid(data, 2);
    }	    

	@Override
	public final void onAdFailedToLoad(String err) {
		Parcel data = super.obtainParcel();
		// A fixed message is written in place of err, as in AdLoadListenerProxy.
		data.writeString("Adapter returned null.");
		super.transactVoid(data, 3);
	}

    public FullScreenAdListenerProxy(IBinder remote, String interfaceDescriptor, int descriptorLength) {
        super(remote, interfaceDescriptor, descriptorLength);
    }
}
