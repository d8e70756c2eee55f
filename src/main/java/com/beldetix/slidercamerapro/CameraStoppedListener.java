/*
 * Hides the slider widget on the camera-ready callback with INVISIBLE rather than GONE, so it
 * keeps its place in the layout.
 */
package com.beldetix.slidercamerapro;

import android.hardware.Camera;
import android.view.View;

import com.beldetix.slidercamlib.callbacks.CameraReadyCallback;

/**
 * Hides the slider widget when onCameraReady fires.
 */
class CameraStoppedListener implements CameraReadyCallback {
    final MyActivity activity;

    CameraStoppedListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onCameraReady(Camera camera) {
        this.activity.sliderWidget.setVisibility(View.INVISIBLE);
    }
}
