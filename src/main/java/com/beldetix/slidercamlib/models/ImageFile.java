/*
 * Holds a captured bitmap whose path is preset to the IMG_ prefix and jpg extension, can rotate it
 * in place, and saves it through ImageSaveTask to the file its path names. The bitmap is owned
 * here: replacing it recycles the old one, and a save started with recycle set recycles it once
 * the write finishes.
 */
package com.beldetix.slidercamlib.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageFile extends MediaFile {
    public static final Parcelable.Creator CREATOR = new ImageFileCreator();

    private Bitmap bitmap;

    public ImageFile() {
        super();
        this.getPath().setPrefix("IMG_");
        this.getPath().setExtension("jpg");
    }

    ImageFile(Parcel source) {
        super();
        // The bitmap is read before the base fields, matching the order writeToParcel writes them.
        setBitmap((Bitmap) source.readParcelable(null));
        readFromParcel(source);
    }

    private void saveTo(Context context, boolean toGallery, boolean recycle, MediaFilePath path) {
        new ImageSaveTask(this, recycle, path, toGallery, context).execute(getBitmap());
    }

    @Override
    public int getType() {
        // Type 1 makes MediaFilePath choose the Pictures folder.
        return 1; // image file type
    }

    public void rotate(int degree) {
        // Zero and 360 leave the bitmap untouched; for 90, a 640x480 bitmap becomes 480x640.
        if (degree != 0 && degree != 360) {
            Bitmap finalImage, initialImage;
            // Rotate the image
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            initialImage = getBitmap();
            finalImage = Bitmap.createBitmap(initialImage, 0, 0, initialImage.getWidth(), initialImage.getHeight(),
                    matrix, false);
            initialImage.recycle();
            System.gc();

            this.setBitmap(finalImage);
        }
    }

    public void save(Context context, boolean toGallery, boolean recycle) {
        saveTo(context, toGallery, recycle, this.getPath());
    }

    public void setBitmap(Bitmap bitmap) {
        // Callers must not keep using a bitmap after it has been replaced here, since it is
        // recycled.
        if (this.bitmap != null) this.bitmap.recycle();
        this.bitmap = bitmap;
    }

    public void recycle() {
        this.bitmap.recycle();
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.bitmap, flags);
        super.writeToParcel(dest, flags);
    }
}
