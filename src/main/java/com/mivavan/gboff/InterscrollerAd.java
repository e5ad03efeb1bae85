/*
 * Binder proxy for a remote interscroller ad object with a fixed interface string. Its single call
 * sends a request with no arguments under code 1 and decodes the reply into an ObjectWrapper.
 */
package com.mivavan.gboff;

import android.os.IBinder;
import android.os.IInterface;

public final class InterscrollerAd extends BaseBinderProxy implements IInterface {
    public InterscrollerAd(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd", 2);
    }

    public final ObjectWrapper getWrappedView() {
        return ObjectWrapperStub.readAndRecycle(transactForReply(obtainData(), 1));
    }
}
