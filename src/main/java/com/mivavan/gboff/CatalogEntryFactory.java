/*
 * Builds a CatalogEntry on each get() call: it resolves the held handle's value into a key and
 * provider pair, reads entry data from that provider, and adds fixed arguments.
 */
package com.mivavan.gboff;

public final class CatalogEntryFactory implements ValueFactory {
    public final Handle source;

    public CatalogEntryFactory(AppHandle handle) {
        this.source = handle;
    }

    @Override
    public final Object get() {
        ResolvedPair resolved = ResolvedPair.of(((AppHandle) this.source).value());
        Object defaultEntry = CatalogEntry.DEFAULT;
        EntryData data = (EntryData) ((ValueProvider) resolved.provider).get();
        EntryKey key = (EntryKey) resolved.key;
        return new CatalogEntry(key, data, 23, false);
    }
}
