/*
 * Both fields are final, so an entry cannot change once it is built.
 */
package com.mivavan.gboff;

/** A file path with its last-modified time, for sorting. */
public class FileEntry {
    public final String path;
    public final long lastModified;

    public FileEntry(String path, long lastModified) {
        this.path = path;
        this.lastModified = lastModified;
    }
}
