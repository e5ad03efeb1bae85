/*
 * Carries an AdInfo and a name through a Parcel, writing them as fields 2 and 3 inside a header
 * block that writeToParcel opens first and closes last.
 */
package com.mivavan.gboff;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdInfoParcelable extends AbstractParcelable {
    public static final Parcelable.Creator<AdInfoParcelable> CREATOR = new ParcelCreator(25);
    public final AdInfo info;
    public final String name;

    public AdInfoParcelable(AdInfo info, String name) {
        this.info = info;
        this.name = name;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position must be passed to endHeader so that it can close this block after
        // both fields are written.
        int startPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 2, this.info, flags);
        ParcelWriter.writeString(parcel, 3, this.name);
        ParcelWriter.endHeader(parcel, startPosition);
    }
}
