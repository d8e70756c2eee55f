/*
 * ImageFile.save starts this task with its bitmap as the only argument. doInBackground hands off
 * to saveBitmap, and onPostExecute hands off to finishSave. The file work therefore runs on a
 * worker thread, while the saved flag, recycling and listener call run on the main thread.
 */
package com.beldetix.slidercamlib.models;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the bitmap as a JPEG off the main thread; once written, it marks the image saved and
 * notifies its listener on the main thread.
 */
class ImageSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {
    final ImageFile imageFile;
    final boolean recycle;
    final MediaFilePath filePath;
    final boolean toGallery;
    final Context context;

    ImageSaveTask(ImageFile image, boolean recycle, MediaFilePath path, boolean gallery, Context context) {
        imageFile = image;
        this.recycle = recycle;
        filePath = path;
        toGallery = gallery;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Bitmap... params) {
        return saveBitmap(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        finishSave(result);
    }

    protected Boolean saveBitmap(Bitmap... params) {
        try {
            File file = new File(filePath.getPath());
            Uri filepath = Uri.fromFile(file);
            FileOutputStream os = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality. The stream is closed before the file is
            // scanned.
            params[0].compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
            ExifInterface exif = new ExifInterface(filepath.getPath());

            if (toGallery) {
                // The scan broadcast carries a file URI, so the gallery picks up the new image.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        filepath);
                context.sendBroadcast(mediaScanIntent);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    protected void finishSave(Boolean result) {
        super.onPostExecute(result);
        // The saved flag follows the result. Recycling happens on failure too, so with recycle
        // set, the bitmap cannot be written again after a failed save.
        imageFile.setSaved(result);

        if (recycle) imageFile.recycle();
        System.gc();
        if (result && imageFile.listener != null) {
            imageFile.listener.onSaved(filePath);
        }
    }
}
