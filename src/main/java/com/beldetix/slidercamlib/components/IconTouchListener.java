/*
 * Advances its IconCycleButton to the next icon whenever a touch on it is released.
 */
package com.beldetix.slidercamlib.components;

import android.view.MotionEvent;
import android.view.View;

 class IconTouchListener implements View.OnTouchListener {
	 final IconCycleButton button;
	
	 IconTouchListener(IconCycleButton button) {
		 this.button = button;
	 }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case (MotionEvent.ACTION_UP):
			this.button.advance();
			this.button.postInvalidate();

			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
