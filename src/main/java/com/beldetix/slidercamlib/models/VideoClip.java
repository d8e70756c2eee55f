/*
 * A clip's file path and duration, both fixed at construction and parcelled as path, then
 * duration.
 */
package com.beldetix.slidercamlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Serializable is needed because VideoFile stores its clip list with writeSerializable, which
 * serializes each element.
 */
public class VideoClip implements Parcelable, Serializable {

    final static public Parcelable.Creator CREATOR = new
            VideoClipCreator();
    private String path;
    private int duration;

    /**
     * Reads in the same order writeToParcel writes: path, then duration.
     */
    VideoClip(Parcel source) {
        this.path = source.readString();
        this.duration = source.readInt();
    }

    public VideoClip(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return this.path;
    }

    public int getDuration() {
        return this.duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeInt(duration);
    }
}
