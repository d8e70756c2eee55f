/*
 * Starts a still capture. It first stores the rotation sensor's current value as the activity's
 * orientation, because PictureTakenCallback rotates and tags the photo with that value.
 */
package com.beldetix.slidercamerapro;

import com.beldetix.slidercamlib.callbacks.Trigger;

class PhotoCaptureStarter implements Trigger {
    final MyActivity activity;

    PhotoCaptureStarter(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void fire() {
        this.activity.orientation = this.activity.orientationSensor.getRotation();
        this.activity.cameraPreview.takePicture(null, null, this.activity.pictureCallback);
    }
}
