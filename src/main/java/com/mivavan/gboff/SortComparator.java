/*
 * Orders lists by the kind chosen at construction. Each kind expects its own element type, and a
 * mismatched element fails with a ClassCastException.
 */
package com.mivavan.gboff;

import java.io.File;
import java.util.Comparator;

/** The app's list orders, by kind: 7 status files and 8 backup folders newest first, 9 rows by name. */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 7:
                // The arguments are swapped, b before a, so newer sorts first: a=100, b=200 gives
                // Long.compare(200, 100) = 1, placing a after b.
                return Long.compare(((FileEntry) b).lastModified, ((FileEntry) a).lastModified);
            case 8:
                return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
            default:
                // Every kind other than 7 and 8, including 9, lands here.
                return ((ProfileItem) a).name.compareToIgnoreCase(((ProfileItem) b).name);
        }
    }
}
