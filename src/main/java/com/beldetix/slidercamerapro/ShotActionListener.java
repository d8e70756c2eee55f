/*
 * Carries out an action picked on a gallery image page, using the gallery activity and item held
 * by the ImageLoadTask that created it, plus the decoded bitmap. Code 1 shows the bars again; 2
 * hides them and opens the editor on the bitmap; 3 shares the item's file; 4 deletes the item and
 * hides the bars. Other codes do nothing.
 */
package com.beldetix.slidercamerapro;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;

import com.beldetix.slidercamlib.callbacks.ProgressCallback;

class ShotActionListener implements ProgressCallback {
    final ImageLoadTask task;
    final Bitmap bitmap;

    ShotActionListener(ImageLoadTask imageLoadTask, Bitmap bitmap) {
        this.task = imageLoadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void onAction(int action) {
        if (action == 1) {
            // Lets the system choose the orientation again.
            this.task.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            this.task.activity.setBarsVisible(true);
        } else if (action == 2) {
            this.task.activity.setBarsVisible(false);
            this.task.activity.showEditor(this.bitmap, this.task.image);
        } else if (action == 3) {
            this.task.activity.shareItem(this.task.image.getName());
        } else if (action == 4) {
            this.task.activity.deleteItem(this.task.image);
            this.task.activity.setBarsVisible(false);
        }
    }
}
