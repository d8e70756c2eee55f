/*
 * Drag listener for the circular slider that closes the slide-up menu whenever a drag starts;
 * progress changes are ignored.
 */
package com.beldetix.slidercamerapro;

import com.beldetix.slidercamlib.components.CircularSliderWidget2;
import com.beldetix.slidercamlib.components.SliderDragListener;

class SeekBarListener implements SliderDragListener {

	final MyActivity activity;

	SeekBarListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(CircularSliderWidget2 seekBar, float progress) {
	}

	@Override
	public void onStartTracking(CircularSliderWidget2 seekBar , float progress) {
		activity.hideMenu();
	}
}
