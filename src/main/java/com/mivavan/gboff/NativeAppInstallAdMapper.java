/*
 * Binder proxy whose single call requests a view under code 20 and decodes the reply into an
 * ObjectWrapper; its string and int come from the caller.
 */
package com.mivavan.gboff;

import android.os.IBinder;

public final class NativeAppInstallAdMapper extends BaseBinderProxy {
    public NativeAppInstallAdMapper(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final ObjectWrapper getWrappedView() {
        return ObjectWrapperStub.readAndRecycle(transactForReply(obtainData(), 20));
    }
}
