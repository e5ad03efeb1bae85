/*
 * Returns the identifier from the holder's config, cast to SourceConfig, checking it is non-null
 * on every get.
 */
package com.mivavan.gboff;

public final class IdentifierSource implements ValueSource {
    public final SourceModule holder;

    public IdentifierSource(SourceModule holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        String identifier = ((SourceConfig) this.holder.config).identifier;
        Checks.checkNotNull(identifier);
        return identifier;
    }
}
