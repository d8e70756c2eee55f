/*
 * Forwards slider gestures to EditView.applyAdjustment: a touch repaints from the small preview
 * bitmap and a release from the larger working bitmap. Movement in between is ignored, so dragging
 * itself shows no change.
 */
package com.beldetix.slidercamlib;

import com.beldetix.slidercamlib.components.CircularSliderWidget2;
import com.beldetix.slidercamlib.components.SliderChangeListener;

class SliderListener implements SliderChangeListener {final EditView editView;

	SliderListener(EditView editView) {
		this.editView = editView;
	}

		@Override
		public void onStartTracking(CircularSliderWidget2 view, float value) {
			editView.applyAdjustment(view, value, true);
		}
		@Override
		public void onProgressChanged(CircularSliderWidget2 view, float value) {
			
		}
		@Override
		public void onStopTracking(CircularSliderWidget2 view, float value) {
			editView.applyAdjustment(view, value, false);
			
		}
	}
