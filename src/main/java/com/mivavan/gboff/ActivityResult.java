/*
 * Holds an activity's result code, request code and returned Intent in final fields and writes
 * them to a Parcel as numbered fields 1 to 3. The CREATOR reads them back through a ParcelCreator
 * built with 26.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.os.Parcelable;

public final class ActivityResult extends ParcelableBase {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelCreator(26);
    public final int resultCode;
    public final int requestCode;
    public final Intent data;

    @Override
    public final void writeToParcel(android.os.Parcel parcel, int i) {
        // The value returned here must be passed to finishObjectHeader after the last field, so
        // every field write stays between these two calls.
        int integer = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The length 4 matches the byte size of the single int written next.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.resultCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.requestCode);
        ParcelWriter.writeParcelable(parcel, 3, this.data, i);
        ParcelWriter.finishObjectHeader(parcel, integer);
    }

    public ActivityResult(int resultCode, int requestCode, Intent data) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }
}
