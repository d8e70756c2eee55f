package com.beldetix.slidercamlib.components;

/**
 * Listener notified of slider progress events.
 */
public interface SliderDragListener {
    /**
     * Same callbacks as SliderChangeListener, minus onStopTracking.
     */
    void onStartTracking(CircularSliderWidget2 slider, float progress);
    void onProgressChanged(CircularSliderWidget2 slider, float progress);
}
