/*
 * Lets Parcel rebuild VideoFile objects. The raw Creator interface returns Object, so each of its
 * methods hands off to a typed public method that callers can use without a cast.
 */
package com.beldetix.slidercamlib.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds VideoFile from a Parcel; newArray returns a typed VideoFile array for Parcel to fill.
 */
final class VideoFileCreator implements Parcelable
        .Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        // Returns an object built by the VideoFile(Parcel) constructor, which reads the fields
        // back in the order they were written.
        return createVideoFile(source);
    }

    public VideoFile createVideoFile(Parcel source) {
        return new VideoFile(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newVideoFileArray(size);
    }

    public VideoFile[] newVideoFileArray(int size) {
        return new VideoFile[size];
    }
}
