/*
 * Lets Parcel rebuild MediaFilePath objects. Because the raw Creator is used, both methods return
 * Object even though they build MediaFilePath values.
 */
package com.beldetix.slidercamlib.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds MediaFilePath from a Parcel; newArray returns a typed MediaFilePath array for Parcel to
 * fill.
 */
final class MediaFilePathCreator implements Parcelable
        .Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new MediaFilePath(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new MediaFilePath[size];
    }
}
