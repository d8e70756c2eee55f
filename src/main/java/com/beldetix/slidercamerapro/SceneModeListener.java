/*
 * Sets the open camera's scene mode from the scene toggle's index, 0 for "auto" and 1 for "hdr",
 * after hiding the menu. Nothing changes when no camera is open, and names are ignored.
 */
package com.beldetix.slidercamerapro;

import android.hardware.Camera;

import com.beldetix.slidercamlib.callbacks.ValueCallback;

class SceneModeListener implements ValueCallback {
    final MyActivity activity;

    SceneModeListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onIndexSelected(int index) {
        Camera camera = this.activity.cameraPreview.getCamera();
        this.activity.hideMenu();
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            switch (index) {
                case 0:
                    parameters.setSceneMode("auto");
                    break;
                case 1:
                    parameters.setSceneMode("hdr");
                    break;
            }
            // Any other index leaves the scene mode as it was, though the parameters are still
            // written back.
            camera.setParameters(parameters);
        }
    }

    @Override
    public void onModeSelected(String mode) {
    }
}
