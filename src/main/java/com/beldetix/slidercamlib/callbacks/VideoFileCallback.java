/*
 * Listener receiving a VideoFile through its single onVideoFile method.
 */
package com.beldetix.slidercamlib.callbacks;

import com.beldetix.slidercamlib.models.VideoFile;

public interface VideoFileCallback {
    public void onVideoFile(VideoFile videoFile);
}
