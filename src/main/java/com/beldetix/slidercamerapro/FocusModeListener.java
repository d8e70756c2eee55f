/*
 * Applies a focus mode chosen by name from the focus toggle. It sets the preview's focus mode,
 * moves the slider widget, shows or hides its zoom control and names the mode in a toast. Index
 * selections are ignored and the menu is always hidden. Nothing else changes if no camera is open
 * or the name is not one of the five handled.
 */
package com.beldetix.slidercamerapro;

import com.beldetix.slidercamlib.ViewUtils;
import com.beldetix.slidercamlib.callbacks.ValueCallback;

class FocusModeListener implements ValueCallback {
    final MyActivity activity;

    FocusModeListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onIndexSelected(int index) {
    }

    @Override
    public void onModeSelected(String mode) {
        this.activity.hideMenu();
        if (this.activity.cameraPreview.getCamera() != null) {
            // The branches differ only in slider position and zoom. Continuous-picture, fixed and
            // infinity put the slider at "bottom" with zoom; auto puts it at "top" with zoom;
            // macro puts it at "absbottom" with zoom hidden.
            if (mode.equals("continuous-picture")) {
                this.activity.cameraPreview.setFocusMode("continuous-picture");
                this.activity.sliderWidget.setPosition("bottom");
                this.activity.sliderWidget.showZoom();
                if (this.activity.infoOverlay == null) {
                    // Toasts are skipped while infoOverlay is set; MediaClearListener clears that
                    // field when the overlay closes, so toasts return.
                    ViewUtils.showToast(this.activity.getApplicationContext(), "CONTINUOUS-AUTO focus");
                }
            } else if (mode.equals("auto")) {
                this.activity.cameraPreview.setFocusMode("auto");
                this.activity.sliderWidget.setPosition("top");
                this.activity.sliderWidget.showZoom();
                if (this.activity.infoOverlay == null) {
                    ViewUtils.showToast(this.activity.getApplicationContext(), "TAP-TO-FOCUS MODE");
                }
            } else if (mode.equals("macro")) {
                this.activity.cameraPreview.setFocusMode("macro");
                this.activity.sliderWidget.setPosition("absbottom");
                this.activity.sliderWidget.hideZoom();
                if (this.activity.infoOverlay == null) {
                    ViewUtils.showToast(this.activity.getApplicationContext(), "MACRO FOCUS-MODE");
                }
            } else if (mode.equals("fixed")) {
                this.activity.cameraPreview.setFocusMode("fixed");
                this.activity.sliderWidget.setPosition("bottom");
                this.activity.sliderWidget.showZoom();
                if (this.activity.infoOverlay == null) {
                    ViewUtils.showToast(this.activity.getApplicationContext(), "FIXED FOCUS-MODE");
                }
            } else if (mode.equals("infinity")) {
                this.activity.cameraPreview.setFocusMode("infinity");
                this.activity.sliderWidget.setPosition("bottom");
                this.activity.sliderWidget.showZoom();
                if (this.activity.infoOverlay == null) {
                    ViewUtils.showToast(this.activity.getApplicationContext(), "INFINITY FOCUS-MODE");
                }
            }
        }
    }
}
