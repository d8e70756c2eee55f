/*
 * Switches the activity's capture mode as a compound button is toggled: checked selects "video"
 * and unchecked selects "photo", both through MyActivity.callSetCaptureMode.
 */
package com.beldetix.slidercamerapro;

import android.widget.CompoundButton;

class VideoModeListener implements CompoundButton.OnCheckedChangeListener {
    final MyActivity activity;

    VideoModeListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            MyActivity.callSetCaptureMode(this.activity, "video");
        } else {
            MyActivity.callSetCaptureMode(this.activity, "photo");
        }
    }
}
