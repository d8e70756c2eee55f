package com.beldetix.slidercamlib;

import com.beldetix.slidercamlib.callbacks.IntCallback;

/**
 * Stores the new rotation on the page and passes rotation plus offset to gestureDetector.
 */
class RotationForwarder implements IntCallback {
    final ImagePageView page;
    RotationForwarder(ImagePageView page) { this.page = page; }

    @Override
    public void onValueChanged(int value) {
        page.rotation = value;
        page.gestureDetector.a(page.rotation + page.rotationOffset);
    }
}
