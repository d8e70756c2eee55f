/*
 * Shows one camera's preview on a SurfaceView and drives that camera for pictures, focus, settings
 * and video. The constructor opens the rear camera, and surfaceCreated starts the preview once the
 * surface exists. switchCamera releases the camera, opens the other one, restarts the preview and
 * hands the new camera to the camera listeners. Video works only after setMode("video"), which
 * creates the VideoFile that clips are added to; each clip's MediaRecorder borrows the camera
 * unlocked until stopRecording locks it again. onDraw draws the rule-of-thirds grid over the
 * preview.
 */
package com.beldetix.slidercamlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.beldetix.slidercamlib.callbacks.CameraOpenedCallback;
import com.beldetix.slidercamlib.callbacks.CameraReadyCallback;
import com.beldetix.slidercamlib.callbacks.VideoFileCallback;
import com.beldetix.slidercamlib.components.RippleView;
import com.beldetix.slidercamlib.models.MediaFilePath;
import com.beldetix.slidercamlib.models.VideoClip;
import com.beldetix.slidercamlib.models.VideoFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Live preview of one camera, run in portrait. It opens the rear camera when created, takes
 * pictures and records video with it, and can switch to the front camera and back.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * True from a successful startRecording until stopRecording.
     */
    public boolean recording = false;
    private Camera camera;
    /**
     * openCamera keeps this in step with the camera; it stays unchanged when no camera faces the
     * requested way.
     */
    private String cameraInUse = "rear";
    /**
     * Degrees the preview is turned; also used as the orientation hint of recorded video.
     */
    private int displayOrientation = 0;
    private String mode = "photo";
    private boolean gridShown = false;
    private final Paint gridPaint = new Paint();
    /**
     * Gets the JPEG when takePicture is passed a null jpeg callback.
     */
    private final Camera.PictureCallback pictureCallback;
    private final List<CameraOpenedCallback> cameraListeners = new ArrayList<CameraOpenedCallback>();
    private final List<CameraReadyCallback> shutterListeners = new ArrayList<CameraReadyCallback>();
    private final List<VideoFileCallback> recordingListeners = new ArrayList<VideoFileCallback>();
    private MediaRecorder recorder;
    private VideoFile videoFile;
    private String clipPath;
    /**
     * elapsedRealtime at the start of the current clip, used for the clip's length in
     * milliseconds.
     */
    private long recordingStart;

    /**
     * pictureCallback receives the JPEG of a takePicture call that gives none of its own.
     */
    public CameraPreview(Context context, Camera.PictureCallback pictureCallback) {
        super(context);
        this.pictureCallback = pictureCallback;
        getHolder().addCallback(this);
        // Needed so that onDraw runs and the grid can be drawn over the surface.
        setWillNotDraw(false);
        // Semi-transparent white lines, 1 dp wide.
        gridPaint.setColor(0x99FFFFFF);
        gridPaint.setStrokeWidth(ViewUtils.dpToPx(context, 1));
        openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Opens the first camera facing the given way and turns its preview to portrait. The
     * current camera stays when there is none.
     */
    private void openCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stops at the first match. A rear camera with orientation 90 turns the preview by 90; a
        // front one with orientation 270 gives (360 - 270) % 360 = 90.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                camera = Camera.open(id);
                cameraInUse = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "rear";
                // The front camera's preview is mirrored, so its turn runs the other way.
                displayOrientation = facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                        ? (360 - info.orientation) % 360 : info.orientation;
                camera.setDisplayOrientation(displayOrientation);
                return;
            }
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * "rear" or "front".
     */
    public String getCameraInUse() {
        return cameraInUse;
    }

    /**
     * 1 opens the rear camera, 2 the front one; the camera listeners then get the new Camera.
     */
    public void switchCamera(int which) {
        // The old camera is stopped and released before Camera.open, since only one client can
        // hold a camera at a time.
        camera.stopPreview();
        camera.release();
        openCamera(which == 2 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        startPreview();
        // Listeners get the new Camera after its preview is running.
        for (int i = 0; i < cameraListeners.size(); i++) {
            cameraListeners.get(i).onCameraOpened(camera);
        }
    }

    public void addCameraListener(CameraOpenedCallback listener) {
        cameraListeners.add(listener);
    }

    /**
     * Shutter listeners are told each time a picture is taken.
     */
    public void addShutterListener(CameraReadyCallback listener) {
        shutterListeners.add(listener);
    }

    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // camera.takePicture returns without waiting, so shutter listeners are told before the
        // picture arrives.
        camera.takePicture(shutter, raw, jpeg != null ? jpeg : pictureCallback);
        for (int i = 0; i < shutterListeners.size(); i++) {
            shutterListeners.get(i).onCameraReady(camera);
        }
    }

    /**
     * Starts the preview on this view's surface, also after a picture has stopped it.
     */
    public void startPreview() {
        try {
            // A failing setPreviewDisplay is only printed, and startPreview is still called.
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    public void showGrid() {
        gridShown = true;
        invalidate();
    }

    public void hideGrid() {
        gridShown = false;
        invalidate();
    }

    /**
     * Focuses on the tapped point and shows a ring there. The preview is turned a quarter for
     * portrait, so the screen's y runs along the sensor's x axis; both map onto -1000..1000.
     */
    public void focusAt(float y, float x) {
        Camera.Parameters parameters = camera.getParameters();
        // Focus areas are set only when the camera supports them; autoFocus runs either way.
        if (parameters.getMaxNumFocusAreas() > 0) {
            // On a view 1000 pixels high, y = 250 gives 250 / 1000 * 2000 - 1000 = -500. On a view
            // 500 pixels wide, x = 100 gives 1000 - 400 = 600. Clamping to ±900 keeps the 200-wide
            // square inside -1000..1000.
            int focusX = Math.max(-900, Math.min(900, (int) (y / getHeight() * 2000) - 1000));
            int focusY = Math.max(-900, Math.min(900, 1000 - (int) (x / getWidth() * 2000)));
            Rect area = new Rect(focusX - 100, focusY - 100, focusX + 100, focusY + 100);
            // One area with the highest weight, 1000.
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.setParameters(parameters);
        }
        camera.autoFocus(null);
        // The ring is drawn in the parent at the tap point, x across and y down.
        new RippleView(getContext(), false).show((ViewGroup) getParent(), (int) x, (int) y);
    }

    public void setFocusMode(String focusMode) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(focusMode);
        camera.setParameters(parameters);
    }

    public List<String> getFocusModes() {
        return camera.getParameters().getSupportedFocusModes();
    }

    public void setIsoMode(String iso) {
        Camera.Parameters parameters = camera.getParameters();
        // Set as a raw parameter string, with no check that the camera lists the value.
        parameters.set("iso", iso);
        camera.setParameters(parameters);
    }

    /**
     * The camera's "iso-values" in a list of its own, empty when it reports none.
     */
    public List<String> getIsoValues() {
        String values = camera.getParameters().get("iso-values");
        List<String> list = new ArrayList<String>();
        if (values != null && values.length() > 0) {
            // Split on commas, so "auto,100,200" gives three entries.
            Collections.addAll(list, values.split(","));
        }
        return list;
    }

    public boolean supportsFlash() {
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        // A camera without flash reports null modes; "on" or "auto" counts as support.
        return modes != null && (modes.contains("on") || modes.contains("auto"));
    }

    public void setResolution(Camera.Size size) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureSize(size.width, size.height);
        camera.setParameters(parameters);
    }

    /**
     * "photo" or "video". Recording listeners belong to one video mode and are dropped here; the
     * recordings of one video mode are the clips of one VideoFile.
     */
    public void setMode(String mode) {
        this.mode = mode;
        recordingListeners.clear();
        // Leaving video mode drops the VideoFile, and entering it starts a new one with no clips.
        videoFile = "video".equals(mode) ? new VideoFile() : null;
    }

    public void addRecordingListener(VideoFileCallback listener) {
        recordingListeners.add(listener);
    }

    /**
     * Records the next clip of the video mode's VideoFile into a file of its own beside it:
     * VID_<time>.mp4, then VID_<time>_1.mp4 and so on. Returns false outside video mode, while
     * already recording, or when the recorder can't start.
     */
    public boolean startRecording() {
        if (!"video".equals(mode) || recording) {
            return false;
        }
        // The first clip has no suffix. When the VideoFile already holds one clip the suffix is
        // "_1", and with two it is "_2".
        MediaFilePath clip = videoFile.getPath().copy();
        clip.setSuffix(videoFile.getClips().isEmpty() ? "" : "_" + videoFile.getClips().size());
        clipPath = clip.getPath();
        Camera.Size size = camera.getParameters().getPreviewSize();
        recorder = new MediaRecorder();
        // unlock lets MediaRecorder use the camera. Every exit locks it again: here on a failed
        // start, otherwise in stopRecording.
        camera.unlock();
        recorder.setCamera(camera);
        // MediaRecorder needs this order: sources, then output format, then encoders and sizes,
        // then prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Video is recorded at the preview size and turned by the same angle as the preview.
        recorder.setVideoSize(size.width, size.height);
        recorder.setOrientationHint(displayOrientation);
        recorder.setOutputFile(clipPath);
        recorder.setPreviewDisplay(getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            camera.lock();
            return false;
        }
        // Only a recorder that started sets recording, so a failed start leaves the view ready to
        // try again.
        recordingStart = SystemClock.elapsedRealtime();
        recording = true;
        return true;
    }

    /**
     * Ends the recording, adds it as a clip to the VideoFile and hands that to the recording
     * listeners. A recording too short to hold any data is dropped.
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        // Cleared first, so a second call returns at once.
        recording = false;
        String path = clipPath;
        boolean stopped = true;
        try {
            // stop throws when no valid data was recorded; in that case the clip file is deleted
            // and no clip is added.
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
            new File(path).delete();
        }
        recorder.release();
        recorder = null;
        // The camera is locked again so it can take pictures and show the preview.
        camera.lock();
        if (stopped) {
            // The clip length is the milliseconds since startRecording, cast to int.
            videoFile.addClip(new VideoClip(path, (int) (SystemClock.elapsedRealtime() - recordingStart)));
            for (int i = 0; i < recordingListeners.size(); i++) {
                recordingListeners.get(i).onVideoFile(videoFile);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gridShown) {
            // Rule-of-thirds lines
            for (int i = 1; i < 3; i++) {
                // On a view 900 pixels wide, the vertical lines fall at 300 and 600.
                canvas.drawLine(getWidth() * i / 3f, 0, getWidth() * i / 3f, getHeight(), gridPaint);
                canvas.drawLine(0, getHeight() * i / 3f, getWidth(), getHeight() * i / 3f, gridPaint);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview can be shown only once the surface exists.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
