package com.beldetix.slidercamlib.components;

import com.beldetix.slidercamlib.callbacks.IntCallback;

/**
 * Dispatch the new rotation value to the listeners, to each one individually as
 * the value changes
 */
class ImageButtonRotationDispatcher implements IntCallback {
    final MyImageButton button;

    ImageButtonRotationDispatcher(MyImageButton button) {
        this.button = button;
    }

    @Override
    public void onValueChanged(int degree) {
        if (button.valueListeners.size() > 0) {
            // The size is re-read on each pass, so a listener added during dispatch also gets this
            // value.
            for (int i = 0; i < button.valueListeners.size(); i++) {
                button.valueListeners.get(i).onValueChanged(degree);
            }
        }
    }
}
