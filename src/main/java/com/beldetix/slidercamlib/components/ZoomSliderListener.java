/*
 * Turns slider progress into a camera zoom level on every tracking update, and passes gesture
 * start and end on to the widget's seekBarListener.
 */
package com.beldetix.slidercamlib.components;

import android.hardware.Camera;

class ZoomSliderListener implements SliderChangeListener {
	final CircularSliderWidget widget;

	ZoomSliderListener(CircularSliderWidget widget) {
		this.widget = widget;
	}
	
	@Override
	public void onStartTracking(
			final CircularSliderWidget2 slider, float progress) {
		// Does nothing when no camera is set or zoom is unsupported.
		if(widget.camera!=null) {
			try {
				Camera.Parameters parameters = widget.camera.getParameters();
				if (parameters.isZoomSupported()) {
					float max = parameters.getMaxZoom();
					float min = 1;
					// Maps progress 0..100 onto 1..max and truncates; e.g. max 30 and progress 50
					// give 15.5, so 15, and this mapping never sets zoom 0.
					int zoom = (int) (min + ((max - min) * (progress / 100.0f)));
					parameters.setZoom(zoom);
					widget.camera.setParameters(parameters);
				} 
			} 
			catch(Exception e) {
				e.printStackTrace();
			}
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
