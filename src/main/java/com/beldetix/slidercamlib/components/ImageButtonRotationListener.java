/*
 * Applies each rotation degree it receives directly to the button's view rotation, so the button
 * turns to match.
 */
package com.beldetix.slidercamlib.components;

import com.beldetix.slidercamlib.callbacks.IntCallback;

class ImageButtonRotationListener implements IntCallback {
    final MyImageButton button;

    ImageButtonRotationListener(MyImageButton button) {
        this.button = button;
    }

    @Override
    public void onValueChanged(int degree) {
        button.setRotation(degree);
    }
}
