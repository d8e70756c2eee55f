/*
 * Applies an ISO mode chosen by name to the preview when a camera is open, after hiding the menu.
 * The new mode is named in a toast unless infoOverlay is set. Index selections are ignored.
 */
package com.beldetix.slidercamerapro;

import com.beldetix.slidercamlib.ViewUtils;
import com.beldetix.slidercamlib.callbacks.ValueCallback;

class IsoModeListener implements ValueCallback {
    final MyActivity activity;

    IsoModeListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onIndexSelected(int index) {
    }

    @Override
    public void onModeSelected(String mode) {
        this.activity.hideMenu();
        if (this.activity.cameraPreview.getCamera() != null) {
            this.activity.cameraPreview.setIsoMode(mode);
            if (this.activity.infoOverlay == null) {
                // "ISO_HJR" gets its own wording; any other name is shown as given, for example
                // "ISO set to 400" for mode "400".
                if (mode.equals("ISO_HJR")) {
                    ViewUtils.showToast(this.activity.getApplicationContext(), "ISO set to HJR mode");
                } else {
                    ViewUtils.showToast(this.activity.getApplicationContext(), "ISO set to " + mode);
                }
            }
        }
    }
}
