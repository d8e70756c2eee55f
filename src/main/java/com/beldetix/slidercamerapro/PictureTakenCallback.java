/*
 * Turns the picture bytes from the camera into the activity's current ImageFile and shows the
 * photo for review. It then posts a delayed "timeout" message to uiHandler that saves the photo if
 * no review button is pressed first. It relies on PhotoCaptureStarter having set
 * activity.orientation just before the capture.
 */
package com.beldetix.slidercamerapro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;

import com.beldetix.slidercamlib.ViewUtils;
import com.beldetix.slidercamlib.models.ImageFile;
import com.beldetix.slidercamlib.sensors.RotationSensor;

class PictureTakenCallback implements Camera.PictureCallback {
    final MyActivity activity;

    PictureTakenCallback(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        this.activity.hideMenu();
        ImageFile imageFile = new ImageFile();
        this.activity.imageFile = imageFile;
        this.activity.orientationSensor = RotationSensor.getInstance(this.activity.appContext);
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (this.activity.cameraPreview.getCameraInUse().equals("front")) {
            // Mirror front camera shots horizontally
            Matrix matrix = new Matrix();
            // The row-major 3x3 matrix has -1 as the x scale and identity elsewhere, so the copy
            // is flipped left to right; the original bitmap is recycled once copied.
            matrix.setValues(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
            Bitmap mirrored = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            bm.recycle();
            bm = mirrored;
        }
        imageFile.setBitmap(bm);
        // For example, orientation 90 gives 360 - 90 + 90 = 360 before normalizeAngle is applied.
        imageFile.rotate(ViewUtils.normalizeAngle(360 - this.activity.orientation + 90));
        imageFile.setIndex(this.activity.orientation);
        MyActivity.callShowCapturedPhoto(this.activity, imageFile.getBitmap());
        this.activity.progressWheel.hide();
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("url", imageFile.getPath().getUrl());
        bundle.putInt("what", 1);
        bundle.putInt("rotation", this.activity.orientation);
        bundle.putString("action", "timeout");
        msg.setData(bundle);
        // The delay is 15000 ms. Any message that reaches PictureResultHandler before then clears
        // this one from uiHandler; otherwise it fires and the photo is saved.
        this.activity.uiHandler.sendMessageDelayed(msg, 15000);
    }
}
