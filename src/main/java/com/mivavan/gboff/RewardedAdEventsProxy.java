/*
 * Sends each rewarded-ad event to a remote binder as one transaction. The event's arguments are
 * written in order to a parcel from obtainParcel, and send then delivers that parcel under the
 * event's code. The codes and the order of arguments must match the switch in
 * RewardedListenerStub.onTransact, which reads them back in the same order.
 */
package com.mivavan.gboff;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedAdEventsProxy extends BaseProxy implements RewardedAdEvents {
    @Override
    public final void onLoaded(Listener listener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, listener);
        send(parcel, 1);
    }

    @Override
    public final void onOpened() {
        Parcel parcel = obtainParcel();
        // Code 10 reads a listener binder that onOpened has none of, so a null one is written.
        parcel.writeStrongBinder(null);
        send(parcel, 10);
    }

    @Override
    public final void onFinished(Listener listener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, listener);
        // onFinished uses code 13 rather than the next number after 11, so each code has to be
        // checked against the stub and cannot be worked out from the order of the methods.
        send(parcel, 13);
    }

    @Override
    public final void onFailed(Listener listener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, listener);
        send(parcel, 4);
    }

    @Override
    public final void onClosed(Listener listener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, listener);
        send(parcel, 3);
    }

    @Override
    public final void onProgress(Listener listener, int i) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, listener);
        // The int goes after the binder, the same order in which the stub's case 9 reads them.
        parcel.writeInt(i);
        send(parcel, 9);
    }

    @Override
    public final void onRewardEarned(Listener listener, RewardParcel rewardParcel) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, listener);
        // The reward parcel goes after the listener binder, matching case 7, which reads the
        // binder first.
        ParcelUtil.writeParcelable(parcel, rewardParcel);
        send(parcel, 7);
    }

    @Override
    public final void onClicked() {
        Parcel parcel = obtainParcel();
        // Code 2 reads a binder and an int that onClicked does not pass on, so blanks are written.
        parcel.writeStrongBinder(null);
        parcel.writeInt(0);
        send(parcel, 2);
    }

    @Override
    public final void onStarted(Listener listener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, listener);
        send(parcel, 5);
    }

    @Override
    public final void onPaused(Listener listener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, listener);
        send(parcel, 11);
    }

    @Override
    public final void onLeftApp(Listener listener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, listener);
        send(parcel, 6);
    }

    @Override
    public final void onAdClosing(Listener listener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, listener);
        send(parcel, 8);
    }

    /**
     * The binder, descriptor and id go to BaseProxy unchanged.
     */
    public RewardedAdEventsProxy(IBinder binder, String interfaceName, int id) {
        super(binder, interfaceName, id);
    }
}
