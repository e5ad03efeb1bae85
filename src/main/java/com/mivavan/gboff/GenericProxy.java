package com.mivavan.gboff;

import android.os.IBinder;

public final class GenericProxy extends BaseRemoteInterface {
    /**
     * Passes binder, descriptor and id to BaseRemoteInterface unchanged and adds no methods.
     */
    public GenericProxy(IBinder binder, String interfaceName, int id) {
        super(binder, interfaceName, id);
    }
}
