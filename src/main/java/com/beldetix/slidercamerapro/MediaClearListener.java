/*
 * Clears the activity's infoOverlay reference on close, so the focus and ISO listeners show their
 * toasts again.
 */
package com.beldetix.slidercamerapro;

import com.beldetix.slidercamlib.CloseListener;

class MediaClearListener implements CloseListener {
    final MyActivity activity;

    MediaClearListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onClose() {
        this.activity.infoOverlay = null;
    }
}
