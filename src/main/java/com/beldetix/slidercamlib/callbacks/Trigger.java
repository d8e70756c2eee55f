package com.beldetix.slidercamlib.callbacks;

/**
 * Callback without arguments: implementers run their action when fire is called.
 */
public interface Trigger {
    public void fire();
}
