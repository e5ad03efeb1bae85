/*
 * Client-side proxy for a remote ad-loader builder. Each setter writes its arguments into a parcel
 * from ProxyBase and sends it under its own transaction code. getAdLoader sends an empty request
 * and turns the binder in the reply into an AdLoader. The constructor fixes the interface
 * descriptor that every request is tagged with, and nothing here enforces an order between the
 * setters and getAdLoader.
 */
package com.mivavan.gboff;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class AdLoaderBuilderProxy extends ProxyBase implements AdLoaderBuilder {

    @Override
    public final AdLoader getAdLoader() {
        Parcel data = super.obtainParcel();
        Parcel result = super.transact(data, 1);

        AdLoader adLoader;
        // A null binder in the reply means the remote side returned no loader, and that is passed
        // back to the caller as null.
        IBinder remote = result.readStrongBinder();
        if (remote == null) {
                adLoader = null;
        } else {
            // queryLocalInterface returns the object itself when the binder lives in this process,
            // which avoids a proxy round trip; otherwise a new AdLoaderProxy wraps the remote
            // binder.
            IInterface binderInterface = remote.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoader");
            if (binderInterface instanceof AdLoader) {
                adLoader = (AdLoader) binderInterface;
            } else {
                adLoader = new AdLoaderProxy(remote, "com.google.android.gms.ads.internal.client.IAdLoader", 2);
            }
        }

        // The reply is recycled only after the binder has been read from it, since reading a
        // recycled parcel is not valid.
        result.recycle();
        return adLoader;
    }

    @Override
    public final void setAppEventListener(AppEventListener appEventListener) {
        Parcel data = super.obtainParcel();
        ParcelHelper.writeStrongInterface(data, appEventListener);
        super.transactVoid(data, 10);		
    }

    @Override
    public final void setAdEventCallback(AdEventCallback adEventCallback) {
        Parcel data = super.obtainParcel();
        ParcelHelper.writeStrongInterface(data, adEventCallback);
        super.transactVoid(data, 2);
    }

    @Override
    public final void setNativeAdOptions(NativeAdOptionsParcel nativeAdOptions) {
        Parcel data = super.obtainParcel();
        ParcelHelper.writeParcelable(data, nativeAdOptions);
        super.transactVoid(data, 6);
    }

    @Override
    public final void setMediationListeners(String unitId, ErrorListener errorListener, ImpressionListener impressionListener) {
        Parcel data = super.obtainParcel();
        // The write order (unit id, error listener, impression listener) is the wire layout for
        // code 5 and must match what the remote side reads.
        data.writeString(unitId);
        ParcelHelper.writeStrongInterface(data, errorListener);
        ParcelHelper.writeStrongInterface(data, impressionListener);
        super.transactVoid(data, 5);
    }

    public AdLoaderBuilderProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IAdLoaderBuilder", 2);
    }
}
