package com.beldetix.slidercamlib.components;

/**
 * Listener for touch events on a {@link CircularSliderWidget2}.
 */
public interface SliderChangeListener {
    /**
     * Called after each handled touch event with the current progress.
     */
    void onStartTracking(CircularSliderWidget2 slider, float progress);

 
    /**
     * Called when a touch gesture begins, before the touch is handled.
     */
    void onProgressChanged(CircularSliderWidget2 slider, float progress);

    /**
     * Called when the touch gesture ends.
     */
    void onStopTracking(CircularSliderWidget2 slider, float progress);
}
