/*
 * ImageView that takes its starting rotation from the RotationSensor and registers an
 * ImageViewListener so later sensor values are passed to every callback in valueListeners. The
 * constructor adds an ImageViewRotationListener before registering with the sensor, so it is in
 * the list before any value is relayed.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beldetix.slidercamlib.callbacks.IntCallback;
import com.beldetix.slidercamlib.sensors.RotationSensor;

import java.util.ArrayList;
import java.util.List;

public class MyImageView extends ImageView {
    List<IntCallback> valueListeners = new ArrayList<IntCallback>();
    protected int rotation = 0;

    public MyImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        RotationSensor sensor = RotationSensor.getInstance(context);
        this.rotation = sensor.getRotation();
        addValueListener(new ImageViewRotationListener(this));
        setRotation(this.rotation);
        sensor.addListener(new ImageViewListener(this));
    }

    public void addValueListener(IntCallback intCallback) {
        this.valueListeners.add(intCallback);
    }
}
