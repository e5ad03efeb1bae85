/*
 * Client-side MediationAdapter that turns each call into one binder transaction on the wrapped
 * IBinder. Every method takes a Parcel from obtainData and writes its arguments in a fixed order:
 * wrappers and listeners as strong interfaces, parcelables as typed objects, plus strings, ints
 * and lists. It then sends the Parcel with a method-specific code. Calls without a result use
 * transactVoid; calls with one use transactForReply and decode the reply Parcel, and most recycle
 * it explicitly. The four mapper and interscroller getters first ask the returned binder for a
 * same-process object and wrap it in a new proxy only when none matches, so a null binder yields
 * null.
 */
package com.mivavan.gboff;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MediationAdapterProxy extends BaseBinderProxy implements MediationAdapter {
    /**
     * Unlike InterscrollerAd and MediationAdapterListenerProxy, which fix their string and pass 2,
     * this constructor passes both values from its caller unchanged.
     */
    public MediationAdapterProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void attach(ObjectWrapper wrapper) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        transactVoid(data, 21);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final ObjectWrapper getAppContext() {
        // Reply decoding is left to ObjectWrapperStub.readAndRecycle, the same helper
        // InterscrollerAd and NativeAppInstallAdMapper use for their wrapped views.
        return ObjectWrapperStub.readAndRecycle(transactForReply(obtainData(), 2));
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final boolean isLoading() {
        Parcel reply = transactForReply(obtainData(), 22);
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        // Any nonzero int reads as true, not only 1; the reply is recycled only after the int has
        // been read from it.
        boolean loading = reply.readInt() != 0;
        reply.recycle();
        return loading;
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final boolean isReady() {
        Parcel reply = transactForReply(obtainData(), 13);
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        boolean ready = reply.readInt() != 0;
        reply.recycle();
        return ready;
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void pause() {
        // No arguments, so the code alone selects the remote method: 5 here, 9 for resume, 4 for
        // initialize, 12 for stopLoading and 8 for destroy.
        transactVoid(obtainData(), 5);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void resume() {
        transactVoid(obtainData(), 9);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void setContext(ObjectWrapper wrapper) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        transactVoid(data, 39);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void setImmersive(boolean z) {
        Parcel data = obtainData();
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        // Encodes the flag as 1 or 0, the same int convention that isLoading and isReady decode.
        data.writeInt(z ? 1 : 0);
        transactVoid(data, 25);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void setRequestInfo(AdRequestParcel request, String str) {
        Parcel data = obtainData();
        // Request first, then the string; the receiver reads in write order, so swapping these two
        // writes would misparse both.
        ParcelHelper.writeTypedObject(data, request);
        data.writeString(str);
        transactVoid(data, 11);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void showInterstitial(ObjectWrapper wrapper) {
        // Same single-wrapper layout as attach and setContext; only the codes 30, 37, 21 and 39
        // distinguish the four calls.
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        transactVoid(data, 30);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void showVideo(ObjectWrapper wrapper) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        transactVoid(data, 37);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void loadAd(ObjectWrapper wrapper, AdRequestParcel request, String str, String str2, MediationAdapterListener listener) {
        Parcel data = obtainData();
        // Layout: wrapper, request, str, str2, listener, then code 7.
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeTypedObject(data, request);
        data.writeString(str);
        data.writeString(str2);
        ParcelHelper.writeStrongInterface(data, listener);
        transactVoid(data, 7);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void loadInterstitial(ObjectWrapper wrapper, AdRequestParcel request, String str, MediationAdapterListener listener) {
        Parcel data = obtainData();
        // loadRewardedInterstitial and loadAppOpen write this identical layout of wrapper,
        // request, one string and listener, so only the codes 32, 28 and 38 tell the three calls
        // apart.
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeTypedObject(data, request);
        data.writeString(str);
        ParcelHelper.writeStrongInterface(data, listener);
        transactVoid(data, 32);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void loadRewarded(ObjectWrapper wrapper, AdSizeParcel adSize, AdRequestParcel request, String str, String str2, MediationAdapterListener listener) {
        // Like loadAd, but with an AdSizeParcel after the wrapper and code 6; showRewarded writes
        // the same sequence under code 35.
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeTypedObject(data, adSize);
        ParcelHelper.writeTypedObject(data, request);
        data.writeString(str);
        data.writeString(str2);
        ParcelHelper.writeStrongInterface(data, listener);
        transactVoid(data, 6);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void loadRewardedInterstitial(ObjectWrapper wrapper, AdRequestParcel request, String str, MediationAdapterListener listener) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeTypedObject(data, request);
        data.writeString(str);
        ParcelHelper.writeStrongInterface(data, listener);
        transactVoid(data, 28);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void loadAppOpen(ObjectWrapper wrapper, AdRequestParcel request, String str, MediationAdapterListener listener) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeTypedObject(data, request);
        data.writeString(str);
        ParcelHelper.writeStrongInterface(data, listener);
        transactVoid(data, 38);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void loadNativeAd(ObjectWrapper wrapper, AdRequestParcel request, String str, String str2, MediationAdapterListener listener, NativeAdOptionsParcel nativeOptions, List list) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeTypedObject(data, request);
        data.writeString(str);
        data.writeString(str2);
        ParcelHelper.writeStrongInterface(data, listener);
        // The native options follow the listener and the list goes last.
        ParcelHelper.writeTypedObject(data, nativeOptions);
        // Parcel.writeStringList writes a null list as length -1 and otherwise writes each element
        // as a String, so the raw List must hold strings.
        data.writeStringList(list);
        transactVoid(data, 14);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void loadAdFromToken(ObjectWrapper wrapper, AdRequestParcel request, RewardListener rewardListener, String str) {
        Parcel data = obtainData();
        // Writes wrapper, request, a null string, the reward listener and str, in that order,
        // under code 10.
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeTypedObject(data, request);
        data.writeString(null);
        ParcelHelper.writeStrongInterface(data, rewardListener);
        data.writeString(str);
        transactVoid(data, 10);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void setTestDevices(ObjectWrapper wrapper, RewardListener rewardListener, List list) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeStrongInterface(data, rewardListener);
        // Sent after the two interfaces; a null list goes out as length -1.
        data.writeStringList(list);
        transactVoid(data, 23);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void initialize() {
        transactVoid(obtainData(), 4);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void stopLoading() {
        transactVoid(obtainData(), 12);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final SdkVersionInfo getSdkVersion() {
        Parcel reply = transactForReply(obtainData(), 26);
        // The binder is read before the reply is recycled; turning it into SdkVersionInfo is left
        // to SdkVersionInfoStub.asInterface.
        SdkVersionInfo versionInfo = SdkVersionInfoStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return versionInfo;
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void destroy() {
        transactVoid(obtainData(), 8);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final AdapterInfoParcel getAdRequest() {
        Parcel reply = transactForReply(obtainData(), 34);
        // getAdRequest and getAdInfo decode the same AdapterInfoParcel with the same CREATOR and
        // differ only in code, 34 here and 33 in getAdInfo.
        AdapterInfoParcel info = (AdapterInfoParcel) ParcelHelper.createTypedObject(reply, AdapterInfoParcel.CREATOR);
        reply.recycle();
        return info;
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final AdapterInfoParcel getAdInfo() {
        Parcel reply = transactForReply(obtainData(), 33);
        AdapterInfoParcel info = (AdapterInfoParcel) ParcelHelper.createTypedObject(reply, AdapterInfoParcel.CREATOR);
        reply.recycle();
        return info;
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final NativeAppInstallAdMapper getNativeAppInstallAdMapper() {
        Parcel reply = transactForReply(obtainData(), 15);
        NativeAppInstallAdMapper mapper;
        IBinder binder = reply.readStrongBinder();
        // A null binder means no mapper was returned, so null comes back without any lookup.
        if (binder == null) {
            mapper = null;
        } else {
            // queryLocalInterface yields the object itself when the binder lives in this process;
            // if that object has the expected type it is used directly and no proxy is built.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
            if (localInterface instanceof NativeAppInstallAdMapper) {
                mapper = (NativeAppInstallAdMapper) localInterface;
            } else {
                // Otherwise the binder is wrapped in a new NativeAppInstallAdMapper with the same
                // string it was looked up by and the int 2.
                mapper = new NativeAppInstallAdMapper(binder, "com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper", 2);
            }
        }
        reply.recycle();
        return mapper;
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final UnifiedNativeAdMapper getUnifiedNativeAdMapper() {
        Parcel reply = transactForReply(obtainData(), 27);
        // Starts at null and is replaced only when a binder arrives, which gives the same result
        // as the if/else form in the other getters.
        UnifiedNativeAdMapper mapper = null;
        IBinder binder = reply.readStrongBinder();
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
            if (localInterface instanceof UnifiedNativeAdMapper) {
                mapper = (UnifiedNativeAdMapper) localInterface;
            } else {
                // Here the wrapper is UnifiedNativeAdMapperProxy, a separate implementing class,
                // whereas the other getters construct the returned class itself.
                mapper = new UnifiedNativeAdMapperProxy(binder);
            }
        }
        reply.recycle();
        return mapper;
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final NativeContentAdMapper getNativeContentAdMapper() {
        Parcel reply = transactForReply(obtainData(), 16);
        NativeContentAdMapper mapper;
        IBinder binder = reply.readStrongBinder();
        if (binder == null) {
            mapper = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
            if (localInterface instanceof NativeContentAdMapper) {
                mapper = (NativeContentAdMapper) localInterface;
            } else {
                // Same fallback as getNativeAppInstallAdMapper, with the content-mapper string
                // reused for both the lookup and the proxy.
                mapper = new NativeContentAdMapper(binder, "com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper", 2);
            }
        }
        reply.recycle();
        return mapper;
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void showRewarded(ObjectWrapper wrapper, AdSizeParcel adSize, AdRequestParcel request, String str, String str2, MediationAdapterListener listener) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeTypedObject(data, adSize);
        ParcelHelper.writeTypedObject(data, request);
        data.writeString(str);
        data.writeString(str2);
        ParcelHelper.writeStrongInterface(data, listener);
        transactVoid(data, 35);
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final InterscrollerAd getInterscrollerAd() {
        Parcel reply = transactForReply(obtainData(), 36);
        InterscrollerAd interscrollerAd;
        IBinder binder = reply.readStrongBinder();
        if (binder == null) {
            interscrollerAd = null;
        } else {
            // This lookup string equals the one InterscrollerAd passes to its parent, so a
            // same-process object and a newly built proxy refer to the same interface.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
            if (localInterface instanceof InterscrollerAd) {
                interscrollerAd = (InterscrollerAd) localInterface;
            } else {
                interscrollerAd = new InterscrollerAd(binder);
            }
        }
        reply.recycle();
        return interscrollerAd;
    }

    @Override
    // com.mivavan.gboff.MediationAdapter
    public final void setAdNetworkExtras(ObjectWrapper wrapper, InitializationCallback initCallback, ArrayList arrayList) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeStrongInterface(data, initCallback);
        // Parcel.writeTypedList writes the size and then each element through its own
        // writeToParcel, so elements must be Parcelable; a null list is written as -1.
        data.writeTypedList(arrayList);
        transactVoid(data, 31);
    }
}
