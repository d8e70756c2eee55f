package com.beldetix.slidercamlib.components;

import com.beldetix.slidercamlib.callbacks.IntCallback;

/**
 * Feeds each sensor rotation into the PreviewView and invalidates it, but only while hasBitmap is
 * false; otherwise the rotation set with the bitmap is kept.
 */
class PreviewViewListener implements IntCallback {
    final PreviewView view;

    PreviewViewListener(PreviewView view) {
        this.view = view;
    }

    @Override
    public void onValueChanged(int rotation) {
        if (!this.view.hasBitmap) {
            this.view.rotation = rotation;
            this.view.invalidate();
        }
    }
}
