package com.beldetix.slidercamlib.callbacks;

/**
 * Receives a value in either string or int form.
 */
public interface ValueCallback {
    public void onValue(String value);
    public void onValue(int value);
}
