/*
 * Returns the holder's instance field as it stands at each get.
 */
package com.mivavan.gboff;

public final class InstanceSource implements ValueSource {
    public final SourceModule holder;

    public InstanceSource(SourceModule holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return this.holder.instance;
    }
}
