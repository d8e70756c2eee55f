/*
 * Listener receiving a MediaFilePath through its single onSaved method.
 */
package com.beldetix.slidercamlib.callbacks;

import com.beldetix.slidercamlib.models.MediaFilePath;

public interface MediaFileCallback {
    public void onSaved(MediaFilePath path);
}
