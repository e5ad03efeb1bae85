/*
 * Plain value row for the profile list, matched by name in ProfileNameFilter; length holds the
 * byte count for arithmetic while size holds the display text, and every field is set once.
 */
package com.mivavan.gboff;

/** One backup folder row: its name, the chat's picture, its entry count, size in bytes and as text. */
public final class ProfileItem {
    public final String name;
    public final byte[] image;
    public final String numberOfFiles;
    public final long length;
    public final String size;

    public ProfileItem(String name, byte[] image, String numberOfFiles, long length, String size) {
        this.name = name;
        this.image = image;
        this.numberOfFiles = numberOfFiles;
        this.length = length;
        this.size = size;
    }
}
