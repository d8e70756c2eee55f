/*
 * Relays each rotation value it receives to every callback in the MyImageView's valueListeners, in
 * list order; MyImageView registers it with the RotationSensor.
 */
package com.beldetix.slidercamlib.components;

import com.beldetix.slidercamlib.callbacks.IntCallback;

class ImageViewListener implements IntCallback {
    final MyImageView view;

    ImageViewListener(MyImageView view) {
        this.view = view;
    }

    @Override
    public void onValueChanged(int rotation) {
        // The size is read once, so a callback added during the loop is not called this round.
        int size = this.view.valueListeners.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.view.valueListeners.get(i).onValueChanged(rotation);
            }
        }
    }
}
