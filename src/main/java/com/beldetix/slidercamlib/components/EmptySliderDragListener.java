/*
 * Implements SliderDragListener with callbacks that ignore their arguments, so events sent to it
 * have no effect.
 */
package com.beldetix.slidercamlib.components;

class EmptySliderDragListener implements SliderDragListener {
	final CircularSliderWidget widget;

	EmptySliderDragListener(CircularSliderWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onProgressChanged(final CircularSliderWidget2 slider,
			float progress) {

	}

	@Override
	public void onStartTracking(CircularSliderWidget2 slider,
			float progress) {

	}

}
