/*
 * Crash handler that MyActivity installs as the thread default. It releases the activity's camera,
 * logs the throwable, then passes it on to the handler that was installed before.
 */
package com.beldetix.slidercamerapro;

import android.util.Log;

class ActivityExceptionHandler implements Thread.UncaughtExceptionHandler {

	final MyActivity activity;

	ActivityExceptionHandler(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		activity.cameraPreview.getCamera().release();
		Log.e("SliderCameraException", "Uncaught exception is: ", ex);
		activity.previousExceptionHandler.uncaughtException(thread, ex);
	}
}
