/*
 * Decodes one gallery image file on a background thread, then shows it in the gallery activity's
 * image page, creating and adding that page on first use. The page then gets a
 * SlideDirectionListener for paging and a ShotActionListener for the item's actions. Finally the
 * activity's loadTask is cancelled and cleared. The file decoded is the item passed to execute,
 * while the name, position and id shown come from the item given to the constructor.
 */
package com.beldetix.slidercamerapro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.beldetix.slidercamlib.ImagePageView;
import com.beldetix.slidercamlib.components.ImageItem;

class ImageLoadTask extends AsyncTask<ImageItem, Void, Bitmap> {
    final GalleryActivity activity;
    final ImageItem image;

    ImageLoadTask(GalleryActivity galleryActivity, ImageItem imageItem) {
        this.activity = galleryActivity;
        this.image = imageItem;
    }

    @Override
    protected Bitmap doInBackground(ImageItem... params) {
        Bitmap bitmap = null;
        if (!isCancelled()) {
            try {
                // The item's name is used as the file path. decodeFile returns null when the file
                // cannot be decoded, and that null is still passed on to setImage.
                bitmap = BitmapFactory.decodeFile(params[0].getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(final Bitmap result) {
        showImage(result);
    }

    private void showImage(Bitmap result) {
        try {
            if (this.activity.imagePage == null) {
                this.activity.imagePage = new ImagePageView(this.activity.getApplicationContext());
                this.activity.container.addView(this.activity.imagePage);
            }
            this.activity.imagePage.setOnFlingListener(new SlideDirectionListener(this));
            this.activity.imagePage.setVisibility(View.VISIBLE);
            this.activity.thumbnail.setVisibility(View.INVISIBLE);
            this.activity.imagePage.setImage(result, this.image.getName(), this.image.getPosition(), this.activity.progressWheel, this.image.getItemId());
            this.activity.imagePage.addListener(new ShotActionListener(this, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so the task is cancelled and dropped from the activity
        // even when showing the image threw.
        this.activity.loadTask.cancel(true);
        this.activity.loadTask = null;
    }
}
