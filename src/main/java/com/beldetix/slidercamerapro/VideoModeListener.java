package com.beldetix.slidercamerapro;

import android.widget.CompoundButton;

class VideoModeListener implements CompoundButton.OnCheckedChangeListener {
    final MyActivity activity;

    VideoModeListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Checked selects "video", unchecked "photo"; the strings go straight to setCaptureMode.
        if (z) {
            this.activity.setCaptureMode("video");
        } else {
            this.activity.setCaptureMode("photo");
        }
    }
}
