/*
 * Starts or stops video recording on the preview according to its recording flag, and updates the
 * video shutter to match. Presses and lifts are consumed; other touch actions are passed on.
 */
package com.beldetix.slidercamerapro;

import android.view.MotionEvent;
import android.view.View;

class RecordTouchListener implements View.OnTouchListener {
    final MyActivity activity;

    RecordTouchListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = true;
        // Each press toggles recording, and the shutter shows recording only if
        // startRecording succeeded.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!this.activity.cameraPreview.recording) {
                if (this.activity.cameraPreview.startRecording()) {
                    this.activity.videoShutter.setRecordingMode(true);
                }
            } else {
                // No result is checked when stopping, so the shutter always returns to its idle
                // look.
                this.activity.cameraPreview.stopRecording();
                this.activity.videoShutter.setRecordingMode(false);
            }
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            consumed = false;
        }
        return consumed;
    }
}
