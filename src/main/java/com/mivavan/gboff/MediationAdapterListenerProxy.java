/*
 * Client-side MediationAdapterListener that forwards each event over the wrapped IBinder. Each
 * method takes a Parcel from obtainData, writes any payload, and passes it to transactVoid with an
 * event-specific code. No method reads a reply, so nothing flows back from the remote listener to
 * the caller.
 */
package com.mivavan.gboff;

import android.os.IBinder;
import android.os.Parcel;

public final class MediationAdapterListenerProxy extends BaseBinderProxy implements MediationAdapterListener {
    public MediationAdapterListenerProxy(IBinder iBinder) {
        // The interface string is fixed here, whereas MediationAdapterProxy takes its string from
        // the caller; the int 2 is passed through as given.
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener", 2);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAppEvent(AppEventSource source, String str) {
        Parcel data = obtainData();
        // Source first, as an interface, then the string, under code 10; the receiving side reads
        // in write order, so swapping these lines would misparse both values.
        ParcelHelper.writeStrongInterface(data, source);
        data.writeString(str);
        transactVoid(data, 10);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAdLoaded() {
        // Payload-free events send only their code, so each code has to match the receiving side's
        // dispatch: for example 1 here, 2 for opened, 18 for clicked and 25 for closed.
        transactVoid(obtainData(), 1);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAdOpened() {
        transactVoid(obtainData(), 2);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAdClicked() {
        transactVoid(obtainData(), 18);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onCustomEvent(String str, String str2) {
        // Two strings in argument order under code 9.
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        transactVoid(data, 9);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onVideoStart() {
        transactVoid(obtainData(), 8);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onVideoEnd() {
        transactVoid(obtainData(), 5);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAdClosed() {
        transactVoid(obtainData(), 25);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAdLeftApplication() {
        transactVoid(obtainData(), 6);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAdFailedToLoad(int i) {
        Parcel data = obtainData();
        // The int is the whole payload and is written as-is, zero and negative values included.
        data.writeInt(i);
        transactVoid(data, 3);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAdFailedToShow(int i) {
        throw null;
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onRewardedVideoStarted() {
        transactVoid(obtainData(), 20);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onRewardedVideoCompleted() {
        transactVoid(obtainData(), 11);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAdMetadataChanged() {
        transactVoid(obtainData(), 13);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAdShown() {
        transactVoid(obtainData(), 4);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAdImpression() {
        transactVoid(obtainData(), 15);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onRewarded(RewardItemParcel rewardItem) {
        Parcel data = obtainData();
        // onRewarded and onRewardedAdLoaded write the same RewardItemParcel layout; only codes 23
        // and 24 tell the receiver which event occurred.
        ParcelHelper.writeTypedObject(data, rewardItem);
        transactVoid(data, 23);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onRewardEarned(RewardItem reward) {
        Parcel data = obtainData();
        // The reward goes through writeStrongInterface rather than writeTypedObject, unlike
        // onRewarded, under code 16.
        ParcelHelper.writeStrongInterface(data, reward);
        transactVoid(data, 16);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onAdFailedToShowFull(AdErrorParcel error) {
        throw null;
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onRequestFailed(String str) {
        Parcel data = obtainData();
        data.writeString(str);
        transactVoid(data, 21);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onRewardFailed(int i, String str) {
        Parcel data = obtainData();
        // Int before string under code 22; the receiver depends on this order.
        data.writeInt(i);
        data.writeString(str);
        transactVoid(data, 22);
    }

    @Override
    // com.mivavan.gboff.MediationAdapterListener
    public final void onRewardedAdLoaded(RewardItemParcel rewardItem) {
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, rewardItem);
        transactVoid(data, 24);
    }
}
