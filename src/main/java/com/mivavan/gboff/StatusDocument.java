/*
 * Fixed pair of a status's display name and document Uri. With no equals of its own, maps key it
 * by identity.
 */
package com.mivavan.gboff;

import android.net.Uri;

/** One status file reached through the folder access: its display name and document Uri. */
public class StatusDocument {
    public final String name;
    public final Uri uri;

    public StatusDocument(String name, Uri uri) {
        this.name = name;
        this.uri = uri;
    }
}
