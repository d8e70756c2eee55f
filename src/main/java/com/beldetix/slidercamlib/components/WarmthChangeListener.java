/*
 * Relays warmth slider events to ColorAdjustView's sliderListener when one is set, passing slider
 * and progress unchanged.
 */
package com.beldetix.slidercamlib.components;

class WarmthChangeListener implements SliderChangeListener {

    final ColorAdjustView view;

    WarmthChangeListener(ColorAdjustView view) {
        this.view = view;
    }

    @Override
    public void onStartTracking(CircularSliderWidget2 slider, float progress) {
        // Only drag start is recorded; the cast truncates, so progress 49.7 stores 49, and later
        // movement leaves warmthValue untouched.
        view.warmthValue = (int) progress;

        if (view.sliderListener != null) {
            view.sliderListener.onStartTracking(slider, progress);
        }
    }

    @Override
    public void onProgressChanged(CircularSliderWidget2 slider, float progress) {
        if (view.sliderListener != null) {
            view.sliderListener.onProgressChanged(slider, progress);
        }
    }

    @Override
    public void onStopTracking(CircularSliderWidget2 slider, float progress) {
        if (view.sliderListener != null) {
            view.sliderListener.onStopTracking(slider, progress);
        }
    }
}
