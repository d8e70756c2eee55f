/*
 * Listener receiving one int progress value through its onAction method.
 */
package com.beldetix.slidercamlib.callbacks;

public interface ProgressCallback {
    public void onAction(int progress);
}
