/*
 * Listener receiving one int; Balancer and RotationSensor pass rotations through it.
 */
package com.beldetix.slidercamlib.callbacks;

public interface IntCallback {
    public void onValueChanged(int value);
}
