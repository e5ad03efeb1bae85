/*
 * Declares the calls a client makes on a mediation adapter: lifecycle steps, loading and showing
 * several ad formats, and passing request data and wrapped contexts. It also covers querying load
 * state, version information and native-ad mappers. It extends IInterface, so a binder-backed
 * implementation such as MediationAdapterProxy can stand in for a local object. Most load and show
 * calls take a MediationAdapterListener for reporting back; loadAdFromToken and setTestDevices
 * take a RewardListener instead.
 */
package com.mivavan.gboff;

import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

public interface MediationAdapter extends IInterface {
    void attach(ObjectWrapper wrapper);

    ObjectWrapper getAppContext();

    SdkVersionInfo getSdkVersion();

    void initialize();

    /**
     * MediationAdapterProxy decodes this from an int in the reply, where any nonzero value means
     * true.
     */
    boolean isLoading();

    boolean isReady();

    /**
     * The proxy sends wrapper, request, str, str2 and listener in that order; loadRewarded and
     * showRewarded use the same sequence with an AdSizeParcel after the wrapper.
     */
    void loadAd(ObjectWrapper wrapper, AdRequestParcel request, String str, String str2, MediationAdapterListener listener);

    void loadAdFromToken(ObjectWrapper wrapper, AdRequestParcel request, RewardListener rewardListener, String str);

    void loadAppOpen(ObjectWrapper wrapper, AdRequestParcel request, String str, MediationAdapterListener listener);

    void loadInterstitial(ObjectWrapper wrapper, AdRequestParcel request, String str, MediationAdapterListener listener);

    /**
     * The list travels as a string list in the proxy, so its elements are expected to be strings.
     */
    void loadNativeAd(ObjectWrapper wrapper, AdRequestParcel request, String str, String str2, MediationAdapterListener listener, NativeAdOptionsParcel nativeOptions, List list);

    void loadRewarded(ObjectWrapper wrapper, AdSizeParcel adSize, AdRequestParcel request, String str, String str2, MediationAdapterListener listener);

    void loadRewardedInterstitial(ObjectWrapper wrapper, AdRequestParcel request, String str, MediationAdapterListener listener);

    void pause();

    void resume();

    void setAdNetworkExtras(ObjectWrapper wrapper, InitializationCallback initCallback, ArrayList arrayList);

    void setContext(ObjectWrapper wrapper);

    void setImmersive(boolean z);

    void setRequestInfo(AdRequestParcel request, String str);

    void setTestDevices(ObjectWrapper wrapper, RewardListener rewardListener, List list);

    void showInterstitial(ObjectWrapper wrapper);

    void showRewarded(ObjectWrapper wrapper, AdSizeParcel adSize, AdRequestParcel request, String str, String str2, MediationAdapterListener listener);

    void showVideo(ObjectWrapper wrapper);

    void destroy();

    AdapterInfoParcel getAdInfo();

    AdapterInfoParcel getAdRequest();

    /**
     * May return null: the proxy maps a null binder in the reply to null, and the other mapper
     * getters and getInterscrollerAd do the same.
     */
    NativeAppInstallAdMapper getNativeAppInstallAdMapper();

    NativeContentAdMapper getNativeContentAdMapper();

    InterscrollerAd getInterscrollerAd();

    void stopLoading();

    UnifiedNativeAdMapper getUnifiedNativeAdMapper();
}
