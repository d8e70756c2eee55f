/*
 * Applies slider progress as the camera exposure compensation on every tracking update, and passes
 * gesture start and end on to the widget's seekBarListener.
 */
package com.beldetix.slidercamlib.components;

import android.hardware.Camera;

class ExposureSliderListener implements SliderChangeListener {
	final CircularSliderWidget widget;

	ExposureSliderListener(CircularSliderWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onStartTracking(final CircularSliderWidget2 slider,
			float progress) {

		try {
			Camera.Parameters p = widget.camera.getParameters();
			int min = p.getMinExposureCompensation();
			int max = p.getMaxExposureCompensation();
			// Maps progress 0..100 linearly onto min..max with rounding; e.g. min -12, max 12 and
			// progress 50 give 0. Any exception, such as one from a missing camera, is only
			// printed.
			int nextvalue = min
					+ (Math.round((max - min) * (progress / 100.0f)));
			p.setExposureCompensation(nextvalue);
			widget.camera.setParameters(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgressChanged(CircularSliderWidget2 slider, float progress) {
		widget.seekBarListener.onStartTracking(slider, progress);
	}
	
	@Override
	public void onStopTracking(CircularSliderWidget2 slider, float progress) {
		widget.seekBarListener.onProgressChanged(slider, progress);
	}

}
