/*
 * Listener with two entry points: a String mode and an int index.
 */
package com.beldetix.slidercamlib.callbacks;

public interface ValueCallback {
    public void onModeSelected(String value);
    public void onIndexSelected(int value);
}
