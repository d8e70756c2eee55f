/*
 * Declares the callback that an overlay calls after it has closed itself.
 */
package com.beldetix.slidercamlib;

/**
 * Told when an overlay such as WelcomeView has closed itself.
 */
public interface CloseListener {
    public void onClose();
}
