/*
 * Restores VideoClip instances from a Parcel for the CREATOR field, with typed helpers behind the
 * raw Creator methods.
 */
package com.beldetix.slidercamlib.models;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoClipCreator implements Parcelable
        .Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createClip(source);
    }

    public VideoClip createClip(Parcel source) {
        return new VideoClip(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newClipArray(size);
    }

    /**
     * The returned array's slots start out null.
     */
    public VideoClip[] newClipArray(int size) {
        return new VideoClip[size];
    }
}
