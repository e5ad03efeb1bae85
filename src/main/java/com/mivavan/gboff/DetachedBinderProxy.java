/*
 * Abstract BaseRemoteInterface subclass whose constructor hands null, null and 0 to its parent.
 */
package com.mivavan.gboff;

public abstract class DetachedBinderProxy extends BaseRemoteInterface {
    protected DetachedBinderProxy() {
        super(null, null, 0);
    }
}
