/*
 * Listener receiving a success flag together with an ImageFile result.
 */
package com.beldetix.slidercamlib.callbacks;

import com.beldetix.slidercamlib.models.ImageFile;

public interface ImageFileCallback {
    public void onImageFile(boolean success, ImageFile imageFile);
}
