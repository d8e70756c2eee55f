/*
 * Stores each rotation value it receives as the activity's initialOrientation, replacing the
 * previous one.
 */
package com.beldetix.slidercamerapro;

import com.beldetix.slidercamlib.callbacks.IntCallback;

class ModeChangeListener implements IntCallback {
    final MyActivity activity;

    ModeChangeListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onValueChanged(int rotation) {
        this.activity.initialOrientation = rotation;
    }
}
