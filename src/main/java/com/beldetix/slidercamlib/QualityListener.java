package com.beldetix.slidercamlib;

import com.beldetix.slidercamlib.callbacks.IntCallback;

/**
 * Copies each rotation value RotationSensor reports into EditView.rotation.
 */
class QualityListener implements IntCallback {final EditView editView;

	QualityListener(EditView editView) {
		this.editView = editView;
	}

		@Override
		public void onValueChanged(int rotation) {
			
			editView.rotation=rotation;
		}
	}
