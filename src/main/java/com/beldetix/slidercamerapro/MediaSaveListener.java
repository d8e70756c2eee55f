package com.beldetix.slidercamerapro;

import android.content.Intent;

import com.beldetix.slidercamlib.callbacks.MediaFileCallback;
import com.beldetix.slidercamlib.models.ImageFile;
import com.beldetix.slidercamlib.models.MediaFilePath;

class MediaSaveListener implements MediaFileCallback {
    final MyActivity activity;
    final ImageFile file;
    final boolean saveOnCapture;

    MediaSaveListener(MyActivity myActivity, boolean z, ImageFile imageFile) {
        this.activity = myActivity;
        this.saveOnCapture = z;
        this.file = imageFile;
    }

    @Override
    public void onSaved(MediaFilePath mediaFilePath) {
        // When set, the saved file's URL is shared right after saving.
        if (this.saveOnCapture) {
            MyActivity.callShareImage(this.activity, this.file.getPath().getUrl());
        }
        // For an image-capture intent, returns RESULT_OK (-1) with an empty intent and closes
        // after the first save.
        if (this.activity.isImageCaptureIntent) {
            Intent intent = new Intent();
            this.activity.setResult(-1, intent);
            this.activity.progressWheel.hide();
            this.activity.finish();
        }
    }
}
