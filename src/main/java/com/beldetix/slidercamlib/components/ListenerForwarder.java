/*
 * Registered with RotationSensor by the ColorAdjustView constructor; hands each value to the
 * view's listeners list in registration order.
 */
package com.beldetix.slidercamlib.components;

import com.beldetix.slidercamlib.callbacks.IntCallback;

/**
 * Forwards rotation changes to all registered listeners.
 */
class ListenerForwarder implements IntCallback {
    final ColorAdjustView view;

    ListenerForwarder(ColorAdjustView view) {
        this.view = view;
    }

    @Override
    public void onValueChanged(int value) {

        // Size is read once, so a callback added during dispatch waits for the next event.
        int len = view.listeners.size();
        if(len > 0) {
            for(int i = 0; i < len; ++i) {
                IntCallback cb = view.listeners.get(i);
                cb.onValueChanged(value);
            }
        }
    }
}
