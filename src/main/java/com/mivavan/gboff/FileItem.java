/*
 * toString returns only the file name, which is what ArrayAdapter shows for each row.
 */
package com.mivavan.gboff;

import java.io.File;

/** One file row of a FileListAdapter. */
public final class FileItem {
    public final String path;

    public FileItem(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return new File(path).getName();
    }
}
