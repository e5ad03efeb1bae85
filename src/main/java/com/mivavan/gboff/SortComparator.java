package com.mivavan.gboff;

import java.util.Comparator;

/** The app's list orders, by kind. 7: FileEntry, newest first. */
public class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 7:
            default:
                return Long.compare(((FileEntry) b).lastModified, ((FileEntry) a).lastModified);
        }
    }
}
