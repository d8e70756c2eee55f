/*
 * Lets Parcel rebuild ImageFile objects. The raw Creator interface returns Object, so each of its
 * methods hands off to a typed public method that callers can use without a cast.
 */
package com.beldetix.slidercamlib.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ImageFile from a Parcel; newArray returns a typed ImageFile array for Parcel to fill.
 */
final class ImageFileCreator implements Parcelable
        .Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        // Returns an object built by the ImageFile(Parcel) constructor, which reads the fields
        // back in the order they were written.
        return createImageFile(source);
    }

    public ImageFile createImageFile(Parcel source) {
        return new ImageFile(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newImageFileArray(size);
    }

    public ImageFile[] newImageFileArray(int size) {
        return new ImageFile[size];
    }
}
