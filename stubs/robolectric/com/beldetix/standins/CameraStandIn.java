// Stand-in for the camera device under Robolectric: Robolectric's camera shadow, whose takePicture
// here hands the JPEG callback a real JPEG of the picture the run chooses.
package com.beldetix.standins;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {
    public static final int REAR = 0, FRONT = 1;
    private static Bitmap picture;
    @RealObject
    private Camera camera;

    /**
     * What the camera sees; each picture is this scene at the camera's picture size.
     */
    public static void setPicture(Bitmap scene) {
        picture = scene;
    }

    /**
     * A rear camera with flash (and torch), continuous, tap and macro focus, ISO values, an HDR
     * scene, zoom, exposure and picture sizes above and below 5 Mpx; and a front camera with no
     * flash, fixed focus and fewer sizes.
     */
    public static void install() {
        Camera.CameraInfo rear = new Camera.CameraInfo();
        rear.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        rear.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(REAR, rear);
        ShadowCamera.addCameraInfo(FRONT, front);
        configure(REAR, "flash-mode=auto;flash-mode-values=auto,off,on,torch"
                + ";focus-mode=continuous-picture;focus-mode-values=continuous-picture,auto,macro;max-num-focus-areas=1"
                + ";iso=auto;iso-values=auto,100,200,400,800;scene-mode=auto;scene-mode-values=auto,hdr"
                + ";zoom-supported=true;zoom=0;max-zoom=10;min-exposure-compensation=-4;max-exposure-compensation=4"
                + ";picture-size=640x480;picture-size-values=640x480,1280x960,1000x750,2048x1536,2592x1944,2880x2160"
                + ";preview-size=640x480;preview-size-values=640x480");
        configure(FRONT, "flash-mode=;flash-mode-values=;focus-mode=fixed;focus-mode-values=fixed;max-num-focus-areas=0"
                + ";picture-size=640x480;picture-size-values=640x480,320x240;preview-size=320x240;preview-size-values=320x240");
    }

    /**
     * Robolectric keeps the parameters of each camera id from its first opening on. An empty
     * value removes the key.
     */
    private static void configure(int id, String parameters) {
        Camera camera = Camera.open(id);
        Camera.Parameters kept = camera.getParameters();
        for (String pair : parameters.split(";")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue[1].isEmpty()) {
                kept.remove(keyValue[0]);
            } else {
                kept.set(keyValue[0], keyValue[1]);
            }
        }
        camera.release();
    }

    @Implementation
    protected void takePicture(final Camera.ShutterCallback shutter, Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
        // Unlike a real camera, this never checks that preview is running first. It also never
        // calls the raw callback, which a real camera calls, with null data when no raw buffer is
        // set.
        stopPreview();
        Camera.Size size = camera.getParameters().getPictureSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality is fixed at 90 here, whatever jpeg-quality the parameters set; a real
        // camera follows that parameter.
        Bitmap.createScaledBitmap(picture, size.width, size.height, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] data = out.toByteArray();
        // A real camera answers later, on the thread that opened it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shutter != null) shutter.onShutter();
                if (jpeg != null) jpeg.onPictureTaken(data, camera);
            }
        });
    }
}
