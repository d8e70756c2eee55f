/*
 * Runs after a photo save finishes. If the share flag is set, it passes the saved image's URL to
 * the activity's share step. When the activity was opened by an image-capture intent, it then
 * returns a result, hides the progress wheel and closes the activity.
 */
package com.beldetix.slidercamerapro;

import android.app.Activity;
import android.content.Intent;

import com.beldetix.slidercamlib.callbacks.MediaFileCallback;
import com.beldetix.slidercamlib.models.ImageFile;
import com.beldetix.slidercamlib.models.MediaFilePath;

class MediaSaveListener implements MediaFileCallback {
    final MyActivity activity;
    final ImageFile file;
    final boolean share;

    MediaSaveListener(MyActivity myActivity, boolean share, ImageFile imageFile) {
        this.activity = myActivity;
        this.share = share;
        this.file = imageFile;
    }

    @Override
    public void onSaved(MediaFilePath mediaFilePath) {
        if (this.share) {
            // The URL comes from the ImageFile given at construction, not from the mediaFilePath
            // passed to onSaved.
            MyActivity.callShareImage(this.activity, this.file.getPath().getUrl());
        }
        // For an image-capture intent, returns RESULT_OK with an empty intent and closes
        // after the first save.
        if (this.activity.isImageCaptureIntent) {
            Intent intent = new Intent();
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.progressWheel.hide();
            this.activity.finish();
        }
    }
}
