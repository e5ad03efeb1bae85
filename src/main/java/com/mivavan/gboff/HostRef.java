/*
 * A final wrapper around one object typed as Object, so callers cast it to the screen they expect.
 */
package com.mivavan.gboff;

/** The screen a MultiCallback acts for. */
public final class HostRef {
    public final Object host;

    public HostRef(Object host) {
        this.host = host;
    }
}
