/*
 * FrameLayout holding four circular sliders of decreasing diameter, built once on the first
 * measurement that reports a nonzero width. Each slider's events pass through its own change
 * listener, which records the drag-start value in a field here and forwards every event to the
 * single outside SliderChangeListener. Rotation values from RotationSensor reach the listeners
 * list through ListenerForwarder, and the OrientationListener added there moves the slider labels.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.widget.FrameLayout;

import com.beldetix.slidercamlib.ViewUtils;
import com.beldetix.slidercamlib.sensors.RotationSensor;
import com.beldetix.slidercamlib.callbacks.IntCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewGroup for image color adjustments.
 */
public class ColorAdjustView extends FrameLayout {

    /**
     * Keeps initSliders from rebuilding the sliders, since onMeasure calls it on every measure
     * pass.
     */
    private boolean initialized = false;

    /**
     * Rotation in degrees from RotationSensor; only 90 selects the right-edge label layout.
     */
    int orientation = 0;
    int width = 0;

    /**
     * Each starts at 50, the sliders' initial progress, and changes only in onStartTracking, so it
     * holds the value when a drag began.
     */
    int contrastValue = 50;
    int levelsValue = 50;
    int saturationValue = 50;
    int warmthValue = 50;

    public CircularSliderWidget2 saturationSlider;
    public CircularSliderWidget2 levelsSlider;
    public CircularSliderWidget2 contrastSlider;
    public CircularSliderWidget2 warmthSlider;

    /**
     * Single outside listener; may be null, which every per-slider listener checks before
     * forwarding.
     */
    SliderChangeListener sliderListener;

    List<IntCallback> listeners;

    public ColorAdjustView(final Context context) {
        super(context);

        this.listeners = new ArrayList<IntCallback>();

        RotationSensor sensor = RotationSensor.getInstance(context);

        orientation = sensor.getRotation();

        sensor.addListener(new ListenerForwarder(this));
    }

    /**
     * Creates a new CircularSliderWidget2.
     */
    private CircularSliderWidget2 createSlider(int circleSize, int centerX, int centerY, float defaultProgress, float textSize, String label) {

        CircularSliderWidget2 circularSlider = new CircularSliderWidget2(getContext(), centerX, circleSize / 2, textSize, label, 8);
        circularSlider.setMaxProgress(100);
        circularSlider.setProgress(defaultProgress, true);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(circleSize, circleSize);
        circularSlider.setLayoutParams(lp);

        addView(circularSlider);

        circularSlider.setTranslationX(0);
        // Vertical placement is by translation, not layout: the slider's top edge is moved centerY
        // pixels down from the parent's top.
        circularSlider.setTranslationY(centerY);
        circularSlider.invalidate();

        return circularSlider;
    }


    /**
     * Create the four CircularSliderWidget2 widgets once the view has been measured.
     */
    public void initSliders() {

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        if (initialized) {
            return;
        }

        // Before the first real measurement width is 0; returning without setting initialized lets
        // a later onMeasure try again.
        if (measuredWidth <= 0) {
            return;
        }

        this.width = measuredWidth;

        // Diameters shrink by 0.2 widths and tops move 50dp lower per slider: with width 1080,
        // saturation is 2592 pixels across, contrast 2160, warmth 1944.
        saturationSlider = createSlider((int)(measuredWidth * 2.4), measuredWidth / 2, measuredHeight - (int)ViewUtils.dpToPx(getContext(), 260), 0.0f,
                38, "saturation");

        saturationSlider.setProgress(50.0f, true);
        saturationSlider.setSeekBarChangeListener(new SaturationChangeListener(this));

        levelsSlider = createSlider((int)(measuredWidth * 2.2), measuredWidth / 2, measuredHeight - (int)ViewUtils.dpToPx(getContext(), 210), 0.0f,
                42, "levels");

        levelsSlider.setProgress(50.0f, true);
        levelsSlider.setSeekBarChangeListener(new LevelsChangeListener(this));

        contrastSlider = createSlider((int)(measuredWidth * 2.0), measuredWidth / 2, measuredHeight - (int)ViewUtils.dpToPx(getContext(), 160), 0.0f,
                46, "contrast");

        contrastSlider.setProgress(50.0f, true);
        contrastSlider.setSeekBarChangeListener(new ContrastChangeListener(this));

        warmthSlider = createSlider((int)(measuredWidth * 1.8), measuredWidth / 2, measuredHeight - (int)ViewUtils.dpToPx(getContext(), 110), 0.0f,
                50, "temperature");
        warmthSlider.setProgress(50.0f, true);
        warmthSlider.setSeekBarChangeListener(new WarmthChangeListener(this));

        // Same label values as OrientationListener; change both together. With width 1080 the
        // default branch puts labels at x 18 and y 196, 211, 225 and 251.
        if (orientation == 90) {

            saturationSlider.setLabel("Saturation", width - (int) ViewUtils.dpToPx(getContext(), 10), (int) ViewUtils.dpToPx(getContext(), 17), 90);
            levelsSlider.setLabel("Levels", width - (int) ViewUtils.dpToPx(getContext(), 10), (int) ViewUtils.dpToPx(getContext(), 38), 90);
            contrastSlider.setLabel("Contrast", width - (int) ViewUtils.dpToPx(getContext(), 10), (int) ViewUtils.dpToPx(getContext(), 34), 90);
            warmthSlider.setLabel("Warmth", width - (int) ViewUtils.dpToPx(getContext(), 10), (int) ViewUtils.dpToPx(getContext(), 40), 90);
        } else {

            saturationSlider.setLabel("Saturation", width / 60, (int)(width / 5.5), -22);
            levelsSlider.setLabel("Levels", width / 60, (int)(width / 5.1), -26);
            contrastSlider.setLabel("Contrast", width / 60, (int)(width / 4.8), -28);
            warmthSlider.setLabel("Warmth", width / 60, (int)(width / 4.3), -33);
        }


        // Added only after the sliders exist, because it dereferences them on every rotation
        // event.
        OrientationListener listener = new OrientationListener(this);
        addListener(listener);

        initialized = true;

        invalidate();
        requestLayout();
    }

    /**
     * Add a rotation listener.
     */
    public void addListener(IntCallback listener) {

        // No duplicate check: a callback added twice is called twice per rotation.
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        initSliders();
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setSeekBarChangeListener(SliderChangeListener listener) {
        sliderListener = listener;
    }
}
