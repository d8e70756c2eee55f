package com.beldetix.slidercamlib.components;

import com.beldetix.slidercamlib.callbacks.IntCallback;

/**
 * Sets the appropriate rotation to the view on rotation change
 */
class ImageViewRotationListener implements IntCallback {
    private final MyImageView view;

    ImageViewRotationListener(MyImageView view) {
        this.view = view;
    }

    @Override
    public void onValueChanged(int degree) {
        // This sets an absolute angle rather than adding to the current one, so the same value
        // twice leaves the view unchanged.
        view.setRotation(degree);
    }
}
