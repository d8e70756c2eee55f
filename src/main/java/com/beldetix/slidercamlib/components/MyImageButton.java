/*
 * ImageButton that loads optional normal and hover bitmaps from XML attributes and follows the
 * device rotation. At construction it reads the current rotation from the RotationSensor, adds an
 * ImageButtonRotationListener to its own valueListeners, applies that rotation, then registers an
 * ImageButtonRotationDispatcher with the sensor and an ImageButtonTouchDispatcher as its touch
 * listener. valueListeners and touchListeners are package-private, so the dispatcher classes and
 * subclasses in this package can reach them.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.beldetix.slidercamlib.StyleableIds;
import com.beldetix.slidercamlib.callbacks.IntCallback;
import com.beldetix.slidercamlib.sensors.RotationSensor;

import java.util.ArrayList;
import java.util.List;

public class MyImageButton extends ImageButton {
    List<IntCallback> valueListeners = new ArrayList<IntCallback>();
    protected Bitmap normalBitmap;
    protected Bitmap hoverBitmap;
    protected int rotation = 0;
    List<View.OnTouchListener> touchListeners = new ArrayList<View.OnTouchListener>();

    public MyImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // loadBitmaps recycles this TypedArray, so it must not be used after the call.
        loadBitmaps(context.obtainStyledAttributes(attributeSet, StyleableIds.MyImageButton));
        RotationSensor sensor = RotationSensor.getInstance(context);
        this.rotation = sensor.getRotation();
        addValueListener(new ImageButtonRotationListener(this));
        setRotation(this.rotation);
        sensor.addListener(new ImageButtonRotationDispatcher(this));
        // Only the dispatcher is set as the view's touch listener; addTouchListener appends to
        // touchListeners and does not replace it.
        setOnTouchListener(new ImageButtonTouchDispatcher(this));
    }

    private void loadBitmaps(TypedArray typedArray) {
        // -1 marks an absent attribute, and the bitmap field then stays null.
        int resourceId = typedArray.getResourceId(StyleableIds.MyImageButton_normalBitmap, -1);
        if (resourceId != -1) {
            this.normalBitmap = BitmapFactory.decodeResource(getContext().getResources(), resourceId);
        }
        resourceId = typedArray.getResourceId(StyleableIds.MyImageButton_hoverBitmap, -1);
        if (resourceId != -1) {
            this.hoverBitmap = BitmapFactory.decodeResource(getContext().getResources(), resourceId);
        }
        typedArray.recycle();
    }

    public void addTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListeners.add(onTouchListener);
    }

    public void addValueListener(IntCallback intCallback) {
        this.valueListeners.add(intCallback);
    }

    public void clearTouchListeners() {
        this.touchListeners.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
