/*
 * Listener receiving one String; MenuAdapter uses it to report selected labels.
 */
package com.beldetix.slidercamlib.callbacks;

public interface StringCallback {
    public void onString(String string);
}
