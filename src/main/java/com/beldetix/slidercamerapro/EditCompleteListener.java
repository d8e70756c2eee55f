/*
 * Ends an edit session once the editor reports its image. It restarts the preview, hides the
 * progress wheel and saves the image. It then removes and releases the editor panel that
 * PictureResultHandler added, and returns the view to the live state.
 */
package com.beldetix.slidercamerapro;

import com.beldetix.slidercamlib.callbacks.ImageFileCallback;
import com.beldetix.slidercamlib.models.ImageFile;

class EditCompleteListener implements ImageFileCallback {
    final PictureResultHandler handler;

    EditCompleteListener(PictureResultHandler pictureResultHandler) {
        this.handler = pictureResultHandler;
    }

    @Override
    public void onImageFile(boolean saved, ImageFile imageFile) {
        this.handler.activity.cameraPreview.startPreview();
        this.handler.activity.progressWheel.hide();
        this.handler.activity.savePhoto(imageFile, true, false);
        this.handler.activity.mainLayout.removeView(this.handler.activity.extraPanel);
        this.handler.activity.extraPanel.release();
        // With the field cleared, the next "edit" message builds a fresh EditView instead of
        // reusing the released one.
        this.handler.activity.extraPanel = null;
        MyActivity.callSetViewState(this.handler.activity, MyActivity.STATE_LIVE);
    }
}
