/*
 * Carries out slide-up menu choices by their label string. Each recognised label first closes the
 * menu, then opens instructions, starts the gallery, shows the resolution context menu, or
 * switches camera (2 for SELFIE, 1 for NORMALMODE). Unknown labels do nothing.
 */
package com.beldetix.slidercamerapro;

import android.content.Intent;

import com.beldetix.slidercamlib.WelcomeView;
import com.beldetix.slidercamlib.callbacks.StringCallback;

class MenuActionListener implements StringCallback {

	final MyActivity activity;

	MenuActionListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onString(String string) {

		if(string.equals("INSTRUCTIONS")) {
			activity.hideMenu();
			activity.infoOverlay = new WelcomeView(activity.getApplicationContext(), false);
			activity.mainLayout.addView(activity.infoOverlay);
			activity.infoOverlay.setOnCloseListener(new InstructionsCloseListener(this));

		} else if(string.equals("GALLERY")) {
			activity.hideMenu();
			Intent galleryIntent = new Intent(activity.getApplicationContext(), GalleryActivity.class);
			activity.startActivity(galleryIntent);

		} else if (string.equals("RESOLUTION")) {
			activity.hideMenu();
			// Registering only around openContextMenu keeps a long press on the camera layout from
			// opening the resolution menu at other times.
			activity.registerForContextMenu(activity.cameraLayout);
			activity.openContextMenu(activity.cameraLayout);
			activity.unregisterForContextMenu(activity.cameraLayout);

		} else if (string.equals("SELFIE")) {
			activity.hideMenu();
			activity.cameraPreview.switchCamera(2);

		} else if (string.equals("NORMALMODE")) {
			activity.hideMenu();
			activity.cameraPreview.switchCamera(1);
		}
	}
}
