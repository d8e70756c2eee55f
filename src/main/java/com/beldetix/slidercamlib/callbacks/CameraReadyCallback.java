/*
 * Single-method listener interface that receives an android.hardware.Camera instance.
 */
package com.beldetix.slidercamlib.callbacks;

import android.hardware.Camera;

public interface CameraReadyCallback {
    public void onCameraReady(Camera camera);
}
