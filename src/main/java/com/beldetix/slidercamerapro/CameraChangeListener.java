/*
 * Reconfigures the camera screen each time a camera opens. The slider widget gets the new camera,
 * and the preview gets a picture size that resolutionList picks from the camera's supported sizes
 * and the camera in use. The focus and ISO toggles get the preview's modes, and the flash toggle
 * is updated. All state lives on the shared MyActivity instance.
 */
package com.beldetix.slidercamerapro;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;

import com.beldetix.slidercamlib.callbacks.CameraOpenedCallback;

class CameraChangeListener implements CameraOpenedCallback {
    final MyActivity activity;

    CameraChangeListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onCameraOpened(Camera camera) {
        System.out.println("CameraChanged");
        this.activity.sliderWidget.setCamera(camera);
        this.activity.cameraPreview.setResolution(this.activity.resolutionList.chooseSize(camera.getParameters().getSupportedPictureSizes(), this.activity.cameraPreview.getCameraInUse()));
        this.activity.focusToggle.setFocusModes(this.activity.cameraPreview.getFocusModes());
        this.activity.isoToggle.setIsoModes(this.activity.cameraPreview.getIsoValues());
        // The saved flash index is read from the "CamAppPrefs" preferences, where -1 means nothing
        // was stored; in that case index 0 is selected below.
        int flashMode = this.activity.getApplicationContext().getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).getInt("flashMode", -1);
        this.activity.flashAvailable = this.activity.cameraPreview.supportsFlash();
        if (this.activity.flashAvailable) {
            // Shown again after a camera without flash.
            this.activity.flashToggle.setVisibility(View.VISIBLE);
            if (flashMode != -1) {
                this.activity.flashToggle.selectIcon(flashMode);
            } else {
                this.activity.flashToggle.selectIcon(0);
            }
        } else {
            // The toggle keeps its layout space but is hidden when the camera
            // has no flash.
            this.activity.flashToggle.setVisibility(View.INVISIBLE);
        }
    }
}
