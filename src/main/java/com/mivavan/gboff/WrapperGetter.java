/*
 * Builds a Wrapper from three parts, fetched in this order on each get: the options from the
 * source getter, Threads.HANDLER after Handlers.prepare, and a session from the secondary getter.
 */
package com.mivavan.gboff;

import android.os.Handler;

public final class WrapperGetter implements Getter {
    public final Getter source;
    public final Getter secondary;

    public WrapperGetter(PrimaryGetter source, SecondaryGetter secondary) {
        this.source = source;
        this.secondary = secondary;
    }

    @Override
    public final Object get() {
        Options options = (Options) this.source.get();
        Handler handler = Threads.HANDLER;
        Handlers.prepare(handler);
        // The cast holds because the constructor accepts only a SecondaryGetter.
        Session session = ((SecondaryGetter) this.secondary).get();
        return new Wrapper(options, handler, session);
    }
}
