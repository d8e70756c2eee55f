package com.beldetix.slidercamerapro;

import android.graphics.Bitmap;

import com.beldetix.slidercamlib.callbacks.ProgressCallback;

/**
 * Page actions for the image this task loaded: 1 restores bars, 2 opens the editor on the decoded
 * bitmap, 3 shares by name, 4 deletes; other codes do nothing.
 */
class ShotActionListener implements ProgressCallback {
    final ImageLoadTask task;
    final Bitmap bitmap;

    ShotActionListener(ImageLoadTask imageLoadTask, Bitmap bitmap) {
        this.task = imageLoadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void onAction(int i) {
        if (i == 1) {
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, letting the system choose orientation again.
            this.task.activity.setRequestedOrientation(-1);
            this.task.activity.setBarsVisible(true);
        } else if (i == 2) {
            this.task.activity.setBarsVisible(false);
            this.task.activity.showEditor(this.bitmap, this.task.image);
        } else if (i == 3) {
            this.task.activity.shareItem(this.task.image.getName());
        } else if (i == 4) {
            this.task.activity.deleteItem(this.task.image);
            this.task.activity.setBarsVisible(false);
        }
    }
}
