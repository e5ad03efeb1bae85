/*
 * b is compared before a, which turns Long.compare into a descending order: a file modified at 200
 * sorts ahead of one modified at 100.
 */
package com.mivavan.gboff;

import java.io.File;
import java.util.Comparator;

/** Orders status files newest first (kind 18, the status lists). */
public final class FileComparator implements Comparator<File> {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
