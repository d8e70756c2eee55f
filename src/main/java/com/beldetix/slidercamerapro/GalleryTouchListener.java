/*
 * Handles taps on gallery items. When the finger lifts, it locks the gallery screen to portrait.
 * For an item with a name, it also shows a wait spinner, records the item as selected and opens it
 * through GalleryActivity.displayPhoto.
 */
package com.beldetix.slidercamerapro;

import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;

import com.beldetix.slidercamlib.callbacks.ItemTouchCallback;
import com.beldetix.slidercamlib.components.ImageItem;

class GalleryTouchListener implements ItemTouchCallback {

	final GalleryActivity activity;

	GalleryTouchListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemTouch(View view, MotionEvent event, ImageItem item) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:

			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			if  (item != null && item.getName() != null) {
				activity.progressWheel.show("Please wait...");
				activity.selectedItem = item;
				GalleryActivity.displayPhoto(activity, item);
			}
		}
	}
}
