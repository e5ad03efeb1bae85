/*
 * Client-side Binder proxy for a remote ad manager, covering three kinds of call. The getters
 * (codes 2, 3 and 5) send an empty request and read a parcelable or a binder from the reply. The
 * isLoading, isReady and isAdAvailable queries write one wrapped context and decode an int reply
 * as a boolean. The create and initialize calls write strings, a size parcel, wrapped objects and
 * listeners in a fixed order and send them with transactVoid. Each method's write order and code
 * form its contract with the remote side, so reordering arguments or changing a code breaks that
 * call.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class AdManagerProxy extends ProxyBase implements AdManager {

    @Override
    public final AdInfo getAdMetadata() {
        Parcel data = super.obtainParcel();
        // Code 3 returns the metadata; getAdConfig uses code 2 with the same reply layout.
        Parcel reply = super.transact(data, 3);
        // The AdInfo is rebuilt through AdInfo.CREATOR, and the reply is recycled only after this
        // read.
        AdInfo metadata = (AdInfo) ParcelHelper.readParcelable(reply, AdInfo.CREATOR);
        reply.recycle();
        return metadata;
    }


    @Override
    public final VideoController getVideoController() {
        Parcel data = super.obtainParcel();
        Parcel reply = super.transact(data,5);
        // VideoControllerHelper.asInterface turns the returned binder into a VideoController, and
        // the reply must still be live while the binder is read.
        VideoController controller = VideoControllerHelper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return controller;
    }

    @Override
    public final AdInfo getAdConfig() {
        Parcel data = super.obtainParcel();
        Parcel reply = super.transact(data, 2);
        AdInfo adConfig = (AdInfo) ParcelHelper.readParcelable(reply, AdInfo.CREATOR);
        reply.recycle();
        return adConfig;
    }

    @Override
    public final void createNativeAdLoader(String serializedAdRequest, String requestString, AdSizeParcel adSizeParcel, ObjectWrapper impressionHistory, NativeAdOptionsListener vmapInitializer, AdListener assetLookupDictionary) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        // The method writes two strings, then the size parcel, then three binders. All create
        // calls share this head layout and differ only in their code (18 here) and any trailing
        // parcel.
        data.writeString(serializedAdRequest);
        data.writeString(requestString);
        ParcelHelper.writeParcelable(data, adSizeParcel);
        ParcelHelper.writeStrongInterface(data, impressionHistory);
        ParcelHelper.writeStrongInterface(data, vmapInitializer);
        ParcelHelper.writeStrongInterface(data, assetLookupDictionary);
        super.transactVoid(data,18);
    }

    @Override
    public final void createInterstitialAdLoader(String serializedAdRequest, String requestString, AdSizeParcel adSizeParcel, IObjectWrapper inspectorCreator, NativeAdLoadCallback inspector, AdListener adLoadedParcel, AdRequestParcel request) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        data.writeString(serializedAdRequest);
        data.writeString(requestString);
        ParcelHelper.writeParcelable(data, adSizeParcel);
        ParcelHelper.writeStrongInterface(data, inspectorCreator);
        ParcelHelper.writeStrongInterface(data, inspector);
        ParcelHelper.writeStrongInterface(data, adLoadedParcel);
        // The request parcel goes after the three binders, and createRewardedAdLoader uses the
        // same tail under code 13.
        ParcelHelper.writeParcelable(data, request);
        super.transactVoid(data,21);
    }

    @Override
    public final boolean isLoading(IObjectWrapper context) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        ParcelHelper.writeStrongInterface(data, context);
        Parcel result = super.transact(data,24);
        // Binder booleans travel as ints, and any non-zero value means true: a reply of 1 gives
        // true and 0 gives false.
        boolean loading = result.readInt() != 0;
        result.recycle();
        return loading;
    }

    @Override
    public final boolean isReady(IObjectWrapper context) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        ParcelHelper.writeStrongInterface(data, context);
        // This uses the same request and reply layout as isLoading, under code 15.
        Parcel result = super.transact(data,15);
        boolean ready = result.readInt() != 0;
        result.recycle();
        return ready;
    }

    @Override
    public final void createBannerAdLoader(String s1, String s2, AdSizeParcel adSizeParcel, IObjectWrapper wrapper, AdLoadListener listener, AdListener scrollHandler) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        data.writeString(s1);
        data.writeString(s2);
        ParcelHelper.writeParcelable(data, adSizeParcel);
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeStrongInterface(data, listener);
        ParcelHelper.writeStrongInterface(data, scrollHandler);
        // Code 23 is used here. Only the listener type sets this apart from the other create calls
        // that have no trailing parcel.
        super.transactVoid(data,23);
    }

    @Override
    public final void createNativeAdManager(String s1, String s2, AdSizeParcel adSizeParcel, IObjectWrapper wrapper, RewardedAdListener listener, AdListener scrollHandler) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        data.writeString(s1);
        data.writeString(s2);
        ParcelHelper.writeParcelable(data, adSizeParcel);
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeStrongInterface(data, listener);
        ParcelHelper.writeStrongInterface(data, scrollHandler);
        // The argument layout and parameter types are the same as in createNativeContentAdManager,
        // so only the code (20 here, 16 there) tells the remote side which call it is.
        super.transactVoid(data, 20);
    }

    @Override
    public final void createRewardedAdLoader(String s1, String s2, AdSizeParcel adSizeParcel, IObjectWrapper wrapper, NativeAdLoadCallback callbacks, AdListener scrollHandler, AdRequestParcel request) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        data.writeString(s1);
        data.writeString(s2);
        ParcelHelper.writeParcelable(data, adSizeParcel);
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeStrongInterface(data, callbacks);
        ParcelHelper.writeStrongInterface(data, scrollHandler);
        // The request parcel is written after the three binders and is sent under code 13.
        ParcelHelper.writeParcelable(data, request);
        super.transactVoid(data, 13);
    }

    @Override
    public final boolean isAdAvailable(IObjectWrapper context) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        ParcelHelper.writeStrongInterface(data, context);
        Parcel result = super.transact(data,17);
        // This is the result of code 17, where a non-zero int means true.
        boolean loading = result.readInt() != 0;
        result.recycle();
        return loading;
    }

    @Override
    public final void createNativeContentAdManager(String s1, String s2, AdSizeParcel adSize, IObjectWrapper wrapper, RewardedAdListener listener, AdListener scrollHandler) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        data.writeString(s1);
        data.writeString(s2);
        ParcelHelper.writeParcelable(data, adSize);
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeStrongInterface(data, listener);
        ParcelHelper.writeStrongInterface(data, scrollHandler);
        super.transactVoid(data, 16);
    }

    @Override
    public final void initialize(IObjectWrapper context, String manifest, Bundle language, Bundle id, AdRequestParcel adRequestParcel, InitializationListener xmlResourceParser) {
        Parcel data = super.obtainParcel();
        // Unlike the create calls, initialize puts the context binder first. The order is binder,
        // string, two bundles, request parcel, then the listener, all under code 1.
        ParcelHelper.writeStrongInterface(data, context);
        data.writeString(manifest);
        ParcelHelper.writeParcelable(data, language);
        ParcelHelper.writeParcelable(data, id);
        ParcelHelper.writeParcelable(data, adRequestParcel);
        ParcelHelper.writeStrongInterface(data, xmlResourceParser);
        super.transactVoid(data, 1);
    }

    @Override
    public final void createAdLoaderWithNativeListener(String s1, String s2, AdSizeParcel adSizeParcel, IObjectWrapper wrapper, MapperLoadCallback listener, AdListener scrollHandler, NativeAdOptionsParcel option) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        data.writeString(s1);
        data.writeString(s2);
        ParcelHelper.writeParcelable(data, adSizeParcel);
        ParcelHelper.writeStrongInterface(data, wrapper);
        ParcelHelper.writeStrongInterface(data, listener);
        ParcelHelper.writeStrongInterface(data, scrollHandler);
        // The options parcel trails the binders, in the position the request parcel takes in
        // createInterstitialAdLoader.
        ParcelHelper.writeParcelable(data, option);
        super.transactVoid(data, 22);
    }

    @Override
    public final void createAppOpenAdLoader(String s1, String s2, AdSizeParcel adSize, IObjectWrapper context, FullScreenAdListener listener, AdListener scrollHandler) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        data.writeString(s1);
        data.writeString(s2);
        ParcelHelper.writeParcelable(data, adSize);
        ParcelHelper.writeStrongInterface(data, context);
        ParcelHelper.writeStrongInterface(data, listener);
        ParcelHelper.writeStrongInterface(data, scrollHandler);
        // The layout is the same as in createBannerAdLoader apart from the listener type, and it
        // is sent under code 14.
        super.transactVoid(data, 14);
    }

    @Override
    public final void setRequestAgent(String requestAgent) {
        // create a data object using super.obtainParcel()
        Parcel data = super.obtainParcel();
        // A single string is sent under code 19, and nothing is read back.
        data.writeString(requestAgent);
        super.transactVoid(data,19);
    }

    /**
     * The descriptor and its length go straight to ProxyBase, and this class keeps no state of its
     * own.
     */
    public AdManagerProxy(IBinder remote, String interfaceDescriptor, int descriptorLength) {
        super(remote, interfaceDescriptor, descriptorLength);
    }
}
