/*
 * Declares the callback that passes on a fling direction as a string.
 */
package com.beldetix.slidercamlib;

/**
 * Receives a fling direction, "left" or "right", from the image page.
 */
public interface StringValueListener {
    public void onFling(String direction);
}
