/*
 * Saves each finished video through the video file's own save method, using the application
 * context and true for both boolean options.
 */
package com.beldetix.slidercamerapro;

import com.beldetix.slidercamlib.callbacks.VideoFileCallback;
import com.beldetix.slidercamlib.models.VideoFile;

class VideoFileListener implements VideoFileCallback {
    final MyActivity activity;

    VideoFileListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onVideoFile(VideoFile videoFile) {
        videoFile.save(this.activity.appContext, true, true);
    }
}
