package com.mivavan.gboff;

import java.io.File;
import java.util.Comparator;

/** Sort orders of the backup lists: 8 folders newest first, 9 rows by name. */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 8:
                return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
            default:
                return ((ProfileItem) a).name.compareToIgnoreCase(((ProfileItem) b).name);
        }
    }
}
