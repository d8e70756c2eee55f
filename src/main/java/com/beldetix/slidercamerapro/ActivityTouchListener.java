/*
 * Touch handler for the camera slider. Any touch closes the menu, and on finger lift it stores the
 * device rotation and focuses the camera at the touch point.
 */
package com.beldetix.slidercamerapro;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {

	final MyActivity activity;

	ActivityTouchListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.hideMenu();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			float y = event.getY();
			float x = event.getX();
			activity.orientation = activity.orientationSensor.getRotation();
			activity.cameraPreview.focusAt(y, x);
		}
		return false;
	}
}
