/*
 * Applies a choice from the flash toggle to the open camera, mapping list index 0 to 3 onto the
 * flash modes auto, off, on and torch. The menu is hidden first; nothing changes when no camera is
 * open or the current camera has no flash.
 */
package com.beldetix.slidercamerapro;

import android.hardware.Camera;

import com.beldetix.slidercamlib.callbacks.ValueCallback;

class FlashModeListener implements ValueCallback {
    final MyActivity activity;

    FlashModeListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onIndexSelected(int index) {
        Camera camera = this.activity.cameraPreview.getCamera();
        this.activity.hideMenu();
        // CameraChangeListener refreshes flashAvailable each time a camera opens.
        if (!(camera == null || !this.activity.flashAvailable)) {
            Camera.Parameters parameters = camera.getParameters();
            switch (index) {
                case 0:
                    parameters.setFlashMode("auto");
                    break;
                case 1:
                    parameters.setFlashMode("off");
                    break;
                case 2:
                    parameters.setFlashMode("on");
                    break;
                case 3:
                    parameters.setFlashMode("torch");
                    break;
            }
            // An index outside 0 to 3 leaves the flash mode as it was, but the parameters are
            // still written back.
            camera.setParameters(parameters);
        }
    }

    @Override
    public void onModeSelected(String mode) {
    }
}
