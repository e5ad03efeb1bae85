/*
 * Receives rewarded-ad events from a binder and turns each transaction code into a call on the
 * abstract RewardedAdEvents methods that a subclass supplies. For each code it reads the arguments
 * in the order RewardedAdEventsProxy writes them, converts binders to Listener objects, calls
 * skipPadding, calls the handler, and then writes a no-exception reply.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.os.Parcel;

public abstract class RewardedListenerStub extends BaseStub implements RewardedAdEvents {
    public RewardedListenerStub() {
        super("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                Listener listener = ListenerStub.asInterface(data.readStrongBinder());
                ParcelUtil.skipPadding(data);
                onLoaded(listener);
                break;
            case 2:
                // The binder and the int are read only to move past them, because onClicked takes
                // no arguments.
                ListenerStub.asInterface(data.readStrongBinder());
                data.readInt();
                ParcelUtil.skipPadding(data);
                onClicked();
                break;
            case 3:
                Listener listener2 = ListenerStub.asInterface(data.readStrongBinder());
                ParcelUtil.skipPadding(data);
                onClosed(listener2);
                break;
            case 4:
                Listener listener3 = ListenerStub.asInterface(data.readStrongBinder());
                ParcelUtil.skipPadding(data);
                onFailed(listener3);
                break;
            case 5:
                Listener listener4 = ListenerStub.asInterface(data.readStrongBinder());
                ParcelUtil.skipPadding(data);
                onStarted(listener4);
                break;
            case 6:
                Listener listener5 = ListenerStub.asInterface(data.readStrongBinder());
                ParcelUtil.skipPadding(data);
                onLeftApp(listener5);
                break;
            case 7:
                Listener listener6 = ListenerStub.asInterface(data.readStrongBinder());
                // The reward is read after the binder, because reading in another order would mix
                // up the fields.
                RewardParcel rewardParcel = (RewardParcel) ParcelUtil.readParcelable(data, RewardParcel.CREATOR);
                ParcelUtil.skipPadding(data);
                onRewardEarned(listener6, rewardParcel);
                break;
            case 8:
                Listener listener7 = ListenerStub.asInterface(data.readStrongBinder());
                ParcelUtil.skipPadding(data);
                onAdClosing(listener7);
                break;
            case 9:
                Listener listener8 = ListenerStub.asInterface(data.readStrongBinder());
                // The int is read after the binder, matching the order in which the proxy's
                // onProgress writes them.
                int readInt = data.readInt();
                ParcelUtil.skipPadding(data);
                onProgress(listener8, readInt);
                break;
            case 10:
                // The listener is read and dropped, because onOpened takes none.
                ListenerStub.asInterface(data.readStrongBinder());
                ParcelUtil.skipPadding(data);
                onOpened();
                break;
            case 11:
                Listener listener9 = ListenerStub.asInterface(data.readStrongBinder());
                ParcelUtil.skipPadding(data);
                onPaused(listener9);
                break;
            case 12:
                // The bundle is read but not used.
                Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                ParcelUtil.skipPadding(data);
                break;
            case 13:
                // Code 13 maps to onFinished, the same code the proxy's onFinished sends.
                Listener listener10 = ListenerStub.asInterface(data.readStrongBinder());
                ParcelUtil.skipPadding(data);
                onFinished(listener10);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
