package com.beldetix.slidercamlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldetix.slidercamlib.callbacks.MediaFileCallback;

/**
 * Base for image and video files: holds the output path, an index and a saved flag, written to a
 * Parcel in that order.
 */
public abstract class MediaFile implements Parcelable {
    /*
     * We'll need to keep a reference to the MediaFilePath, as well as the index fields.
     * we'll also need to know if this file has been saved...
     */
    protected MediaFilePath path = null;
    protected MediaFileCallback listener;
    protected int index = 0;
    protected boolean saved = false;

    public MediaFile() {
        // getType is called from this constructor, so subclasses must return their type without
        // relying on their own fields, which are not yet set.
        setPath(new MediaFilePath(this.getType()));
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * MediaFilePath only builds a location for 1 (image) or 2 (video).
     */
    public abstract int getType();

    public int getIndex() {
        return this.index;
    }

    public void setPath(MediaFilePath path) {
        this.path = path;
    }

    public MediaFilePath getPath() {
        if (this.path == null)
            this.path = new MediaFilePath(getType());
        setPath(this.path);
        return this.path;
    }

    public void setListener(MediaFileCallback listener) {
        this.listener = listener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.path, flags);
        dest.writeInt(this.index);
        dest.writeByte((byte) (this.saved ? 1 : 0));
    }

    /**
     * Reads what writeToParcel wrote: the path, the index, then the saved flag.
     */
    protected void readFromParcel(Parcel source) {
        setPath((MediaFilePath) source.readParcelable(MediaFilePath.class.getClassLoader()));
        this.index = source.readInt();
        this.saved = source.readByte() == 1;
    }

    public void setSaved(boolean val) {
        this.saved = val;
    }
}
