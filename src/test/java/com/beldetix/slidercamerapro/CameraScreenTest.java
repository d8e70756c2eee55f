/*
 * Drives the camera screen through Device, the way a user would, and checks the preview, the photo
 * review, saving, sharing and each camera setting. Each test first resets the device in setUp,
 * then launches the screen with startCamera or start, which reads the CamAppPrefs file the test
 * may have written beforehand; settings the screen stores there are read back to show they
 * persist. Photos land in the SliderCamera folder under the public pictures directory, which
 * savedPhotos lists. Several tests change the open camera's Parameters and start the screen again,
 * expecting the stored choice to win over what the camera reports.
 */
package com.beldetix.slidercamerapro;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.beldetix.slidercamlib.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {
    /**
     * The same preferences file the screen keeps its settings in; tests read what it stored and
     * write values before a restart.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Must run before any activity starts: it resets the rotation sensor and gives the cameras
        // their scene.
        Device.install();
        prefs = Device.app().getSharedPreferences("CamAppPrefs", 0);
    }

    /**
     * listFiles gives null while the folder doesn't exist yet, so that case becomes an empty array
     * and the length checks read 0.
     */
    private static File[] savedPhotos() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SliderCamera").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void startShowsTheRearPreviewWithItsControlsAndTheFirstRunOverlay() {
        // firstRun true stores firstTime=true, which makes the screen show the info overlay.
        MyActivity activity = Device.startCamera(true);

        assertEquals("rear", activity.cameraPreview.getCameraInUse());
        assertTrue(shadowOf(activity.cameraPreview.getCamera()).isPreviewing());
        for (int id : new int[]{R.id.shutter, R.id.flashToggle, R.id.focusToggle, R.id.isoToggle, R.id.sliderWidget, R.id.menu_trigger}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertTrue(activity.infoOverlay.isShown());

        // Closing the overlay both drops the activity's reference to it and records that the first
        // run is over.
        Device.tap(activity.infoOverlay.findViewById(ViewIds.big_close_bnt));
        assertNull(activity.infoOverlay);
        assertFalse(prefs.getBoolean("firstTime", true));
    }

    @Test
    public void shutterShowsThePhotoUprightForReview() {
        MyActivity activity = Device.startCamera(false);
        Device.shoot(activity);

        for (int id : new int[]{R.id.okButton, R.id.noButton, R.id.shareBtn, R.id.editButton, R.id.previewImage}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // The live camera layout hides while the review is up.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cameraRelView).getVisibility());
        // The 1280x960 picture turned upright: the scene's left half, red, is on top.
        Bitmap photo = activity.imageFile.getBitmap();
        assertEquals(1280, photo.getHeight());
        assertTrue(Color.red(photo.getPixel(photo.getWidth() / 2, 10)) > 200);
        assertTrue(Color.blue(photo.getPixel(photo.getWidth() / 2, photo.getHeight() - 10)) > 200);
    }

    @Test
    public void volumeKeyShootsAndFrontCameraShotsAreMirrored() {
        MyActivity activity = Device.startCamera(false);
        // The volume key shoots as the shutter does; camera 2 is the front camera here.
        activity.cameraPreview.switchCamera(2);
        Device.press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);

        Bitmap photo = activity.imageFile.getBitmap();
        // Mirrored, the top of the upright frame shows blue, where the rear shot in
        // shutterShowsThePhotoUprightForReview shows red.
        assertTrue(Color.blue(photo.getPixel(photo.getWidth() / 2, 10)) > 200);
        assertTrue(activity.findViewById(R.id.okButton).isShown());

        // Turned a quarter, the camera key's photo is saved landscape.
        Device.press(activity, KeyEvent.KEYCODE_BACK);
        // Back to camera 1, so the turn and not the mirroring is what the saved width shows.
        activity.cameraPreview.switchCamera(1);
        // Turns the rotation the screen sees by 90 degrees before the camera key is pressed.
        com.beldetix.standins.RotationStandIn.turn(activity, 90);
        Device.press(activity, KeyEvent.KEYCODE_CAMERA);
        Device.touch(activity.findViewById(R.id.okButton), MotionEvent.ACTION_DOWN, 1, 1);
        Device.idle();
        // Landscape: the 1280 side is the width, where the upright shot in
        // okSavesTheJpegInTheAppFolderWithAMediaScan is 960 wide.
        assertEquals(1280, android.graphics.BitmapFactory.decodeFile(savedPhotos()[0].getPath()).getWidth());
    }

    @Test
    public void okSavesTheJpegInTheAppFolderWithAMediaScan() {
        MyActivity activity = Device.startCamera(false);
        Device.shoot(activity);
        // okButton reacts on ACTION_DOWN alone, so no up event is sent; idle then runs the queued
        // save on the main looper.
        Device.touch(activity.findViewById(R.id.okButton), MotionEvent.ACTION_DOWN, 1, 1);
        Device.idle();

        File[] saved = savedPhotos();
        assertEquals(1, saved.length);
        // Eight digits, an underscore and six digits before .jpg.
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(960, android.graphics.BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        // One media-store row for this exact path shows the file was scanned after saving.
        assertEquals(1, Device.mediaRows(saved[0].getPath()));
        assertEquals("Saved", Device.lastToast());
        // After the save the screen is back to shooting, with the preview running again.
        assertTrue(activity.findViewById(R.id.shutter).isShown());
        assertTrue(shadowOf(activity.cameraPreview.getCamera()).isPreviewing());
    }

    @Test
    public void cancelOrBackDropsThePhotoAndNoAnswerIn15sSavesIt() {
        MyActivity activity = Device.startCamera(false);
        Device.shoot(activity);
        Device.touch(activity.findViewById(R.id.noButton), MotionEvent.ACTION_DOWN, 1, 1);
        Device.idle();
        assertEquals("Cancelled", Device.lastToast());
        // Cancel drops the activity's reference to the taken photo.
        assertNull(activity.imageFile);

        Device.shoot(activity);
        // Back during the review acts as cancel and does not leave the activity, and nothing has
        // been written.
        Device.press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals("Cancelled", Device.lastToast());
        assertFalse(activity.findViewById(R.id.okButton).isShown());
        assertFalse(activity.isFinishing());
        assertEquals(0, savedPhotos().length);

        Device.shoot(activity);
        // Looper time moves 14 s with no save, then one more second reaches 15 s, when the
        // unanswered photo is saved on its own.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(14000));
        assertEquals(0, savedPhotos().length);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(1, savedPhotos().length);
        assertEquals("Saved", Device.lastToast());
    }

    @Test
    public void shareSavesThePhotoThenOffersItAsJpeg() {
        MyActivity activity = Device.startCamera(false);
        Device.shoot(activity);
        // Sharing writes the photo first, so the bytes handed to the chooser must equal the file
        // on disk.
        Device.touch(activity.findViewById(R.id.shareBtn), MotionEvent.ACTION_DOWN, 1, 1);
        Device.idle();

        assertArrayEquals(Device.read(savedPhotos()[0]), Device.shared(activity));
    }

    @Test
    public void aPhotoThatCannotBeSavedIsNotShared() throws Exception {
        // The app's folder is a link to a folder that is gone, so it can't be made
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        java.nio.file.Files.createSymbolicLink(new File(pictures, "SliderCamera").toPath(), new File(pictures, "gone").toPath());
        MyActivity activity = Device.startCamera(false);
        Device.shoot(activity);
        Device.touch(activity.findViewById(R.id.shareBtn), MotionEvent.ACTION_DOWN, 1, 1);
        Device.idle();
        // When the save fails, no chooser or other activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Reads the open camera's current Parameters; several tests change what this returns and
     * expect a later start to see the change.
     */
    private static Camera.Parameters parameters(MyActivity activity) {
        return activity.cameraPreview.getCamera().getParameters();
    }

    @Test
    public void flashToggleCyclesItsModesOnTheCameraAndIsRemembered() {
        MyActivity activity = Device.startCamera(false);
        View flash = activity.findViewById(R.id.flashToggle);
        // With no stored flash choice the first start leaves the camera in auto.
        assertEquals("auto", parameters(activity).getFlashMode());
        // Five taps step through off, on, torch, auto and back to off; the index then stored for
        // off is 1.
        for (String mode : new String[]{"off", "on", "torch", "auto", "off"}) {
            Device.tap(flash);
            assertEquals(mode, parameters(activity).getFlashMode());
        }
        assertEquals(1, prefs.getInt("flashMode", -1));

        // The camera is put back to auto, yet the next start applies the stored off.
        parameters(activity).setFlashMode("auto");
        MyActivity again = Device.startCamera(false);
        assertEquals("off", parameters(again).getFlashMode());
        // The front camera has no flash toggle.
        again.cameraPreview.switchCamera(2);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.flashToggle).getVisibility());
    }

    @Test
    public void focusToggleCyclesTheCameraModesAndATapFocusesThere() {
        MyActivity activity = Device.startCamera(false);
        View focus = activity.findViewById(R.id.focusToggle);
        android.view.ViewGroup sliders = activity.findViewById(R.id.sliderWidget);
        // Child 0 of the slider widget is the exposure slider, child 1 the zoom slider.
        View exposure = sliders.getChildAt(0), zoom = sliders.getChildAt(1);

        Device.tap(focus);
        // settle runs the slide animations to their end before any translation is read.
        Device.settle();
        assertEquals("auto", parameters(activity).getFocusMode());
        assertEquals("TAP-TO-FOCUS MODE", Device.lastToast());
        // In tap-to-focus mode the exposure slider rests at translation 0.
        assertEquals(0, exposure.getTranslationY(), 0);

        Device.tap(focus);
        Device.settle();
        assertEquals("macro", parameters(activity).getFocusMode());
        assertEquals("MACRO FOCUS-MODE", Device.lastToast());
        // Macro moves the zoom slider down by 1280; continuous then moves it back above that.
        assertEquals(1280, zoom.getTranslationY(), 0);

        Device.tap(focus);
        Device.settle();
        assertEquals("continuous-picture", parameters(activity).getFocusMode());
        assertTrue(zoom.getTranslationY() < 1280);

        // A tap at (540, 320) in continuous mode sets one focus area and asks the camera to
        // autofocus.
        Device.touch(sliders, MotionEvent.ACTION_DOWN, 540, 320);
        Device.touch(sliders, MotionEvent.ACTION_UP, 540, 320);
        Camera.Area area = parameters(activity).getFocusAreas().get(0);
        // Camera.Area rects use the -1000..1000 space; this one is 200 wide and centred on (-500,
        // -500).
        assertEquals(new android.graphics.Rect(-600, -600, -400, -400), area.rect);
        assertTrue(shadowOf(activity.cameraPreview.getCamera()).hasRequestedAutoFocus());
        // The tap also leaves a second child in the preview container beside the preview.
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.camera_preview)).getChildCount());

        // "fixed" has no icon beside "auto", so the stored second mode falls back to the first.
        parameters(activity).set("focus-mode-values", "auto,fixed");
        // commit writes synchronously, so the value is on disk before the next start reads it.
        prefs.edit().putInt("focusMode", 1).commit();
        MyActivity again = Device.startCamera(false);
        Device.tap(again.findViewById(R.id.focusToggle));
        assertEquals("auto", parameters(again).getFocusMode());
    }

    @Test
    public void isoToggleCyclesTheCameraValuesAndHidesWithoutThem() {
        MyActivity activity = Device.startCamera(false);
        Device.tap(activity.findViewById(R.id.isoToggle));
        // One tap sets iso 100, says so in a toast and stores index 1.
        assertEquals("100", parameters(activity).get("iso"));
        assertEquals("ISO set to 100", Device.lastToast());
        assertEquals(1, prefs.getInt("isoMode", -1));

        activity.cameraPreview.switchCamera(2);
        // On camera 2 the iso toggle is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.isoToggle).getVisibility());

        // 50 has no icon: the toggle steps through auto and 100, and the stored third value is gone.
        activity.cameraPreview.switchCamera(1);
        parameters(activity).set("iso-values", "auto,50,100");
        prefs.edit().putInt("isoMode", 2).commit();
        MyActivity again = Device.startCamera(false);
        Device.tap(again.findViewById(R.id.isoToggle));
        assertEquals("100", parameters(again).get("iso"));
    }

    @Test
    public void sceneToggleSwitchesToHdrAndShowsOnlyWithHdr() {
        MyActivity activity = Device.startCamera(false);
        View scene = activity.findViewById(R.id.sceneToggle);
        // The scene toggle shows while the camera lists an hdr scene mode.
        assertEquals(View.VISIBLE, scene.getVisibility());
        Device.tap(scene);
        assertEquals("hdr", parameters(activity).getSceneMode());
        assertEquals(1, prefs.getInt("sceneMode", -1));

        // With the scene-mode list removed the restarted toggle hides, while the hdr mode set
        // before stays on the camera.
        parameters(activity).remove("scene-mode-values");
        MyActivity withoutHdr = Device.startCamera(false);
        assertEquals(View.INVISIBLE, withoutHdr.findViewById(R.id.sceneToggle).getVisibility());
        assertEquals("hdr", parameters(withoutHdr).getSceneMode());
    }

    @Test
    public void exposureAndZoomSlidersSetTheCamera() {
        MyActivity activity = Device.startCamera(false);
        android.view.ViewGroup sliders = activity.findViewById(R.id.sliderWidget);
        // A drag to the right end of each arc: exposure 4 of -4..4, zoom 10 of 1..10
        drag(sliders.getChildAt(0), sliders.getWidth() / 2f);
        drag(sliders.getChildAt(1), sliders.getWidth() / 2f);
        // Both drags run past the arc's end, so each value stops at the top of its range.
        assertEquals(4, parameters(activity).getExposureCompensation());
        assertEquals(10, parameters(activity).getZoom());
    }

    /**
     * From the top of the slider's ring to 60 degrees right of it, past the arc's end. The ring's
     * centre lies on the screen's middle, one radius (the slider's height) below its top.
     */
    private static void drag(View slider, float centerX) {
        // The radius is the slider's height less the 50-pixel start offset. With a height of 500,
        // ring is 450, so the move ends at centerX + 389.7 and y 225.
        float ring = slider.getHeight() - 50;
        float endX = centerX + ring * (float) Math.sin(Math.PI / 3), endY = ring - ring * (float) Math.cos(Math.PI / 3);
        // Starts 50 pixels down at the given x, the top of the ring.
        Device.touch(slider, MotionEvent.ACTION_DOWN, centerX, 50);
        Device.touch(slider, MotionEvent.ACTION_MOVE, endX, endY);
        Device.touch(slider, MotionEvent.ACTION_UP, endX, endY);
    }

    @Test
    public void linesButtonCyclesLevelAndGridAndIsRemembered() {
        MyActivity activity = Device.startCamera(false);
        View lines = activity.findViewById(R.id.linesTrigger), level = activity.findViewById(R.id.balancer);
        // Each row is the level then the grid after one more tap: level only, both, grid only,
        // none.
        boolean[][] shown = {{true, false}, {true, true}, {false, true}, {false, false}};
        for (boolean[] levelAndGrid : shown) {
            Device.tap(lines);
            assertEquals(levelAndGrid[0], level.getVisibility() == View.VISIBLE);
            assertEquals(levelAndGrid[1], gridShown(activity));
        }
        // After those four taps the stored index is 1.
        assertEquals(1, prefs.getInt("helpersMode", -1));

        // Two more taps reach level only, then both; the restart must restore both, and one tap
        // there gives grid only.
        Device.tap(lines);
        Device.tap(lines);
        MyActivity restarted = Device.startCamera(false);
        assertTrue(restarted.findViewById(R.id.balancer).isShown());
        Device.tap(restarted.findViewById(R.id.linesTrigger));
        assertFalse(restarted.findViewById(R.id.balancer).isShown());
        assertTrue(gridShown(restarted));
    }

    private static boolean gridShown(MyActivity activity) {
        View preview = activity.cameraPreview;
        // Draws the preview off screen and takes one pixel a third of the way across and halfway
        // down; any alpha there counts as the grid.
        Bitmap frame = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new android.graphics.Canvas(frame));
        return Color.alpha(frame.getPixel(preview.getWidth() / 3, preview.getHeight() / 2)) > 0;
    }

    /**
     * Each row's label from the LabeledImage items of the menu's adapter, in adapter order.
     */
    private static java.util.List<String> labels(android.widget.ListView menu) {
        java.util.List<String> labels = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            labels.add(((com.beldetix.slidercamlib.components.LabeledImage) menu.getAdapter().getItem(i)).label);
        }
        return labels;
    }

    private static void choose(MyActivity activity, String label) {
        // idle lets the menu lay out its rows before one is tapped; getChildAt takes the label's
        // adapter index, so every row has to be on screen.
        android.widget.ListView menu = Device.menu(activity);
        Device.idle();
        Device.tap(menu.getChildAt(labels(menu).indexOf(label)));
    }

    @Test
    public void menuOpensFromItsButtonOrKeyAndSwitchesCamerasWithTheControls() {
        MyActivity activity = Device.startCamera(false);
        Device.tap(activity.findViewById(R.id.menu_trigger));
        // The button and the menu key both toggle the menu: open, closed, then open again.
        assertEquals(java.util.Arrays.asList("INSTRUCTIONS", "SELFIE", "GALLERY", "RESOLUTION"), labels(Device.menu(activity)));
        Device.press(activity, KeyEvent.KEYCODE_MENU);
        assertNull(Device.menu(activity));
        Device.press(activity, KeyEvent.KEYCODE_MENU);

        choose(activity, "SELFIE");
        assertNull(Device.menu(activity));
        // SELFIE closes the menu, swaps to the front camera, hides flash and applies that camera's
        // fixed focus and 640-wide picture size.
        assertEquals("front", activity.cameraPreview.getCameraInUse());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.flashToggle).getVisibility());
        assertEquals("fixed", parameters(activity).getFocusMode());
        assertEquals(640, parameters(activity).getPictureSize().width);

        Device.press(activity, KeyEvent.KEYCODE_MENU);
        // In front mode the entry reads NORMALMODE, which brings back the rear camera and its
        // flash toggle.
        choose(activity, "NORMALMODE");
        assertEquals("rear", activity.cameraPreview.getCameraInUse());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flashToggle).getVisibility());
    }

    @Test
    public void menuOpensTheGalleryAndSetsTheResolutionPerCamera() {
        MyActivity activity = Device.startCamera(false);
        Device.press(activity, KeyEvent.KEYCODE_MENU);
        choose(activity, "GALLERY");
        // GALLERY starts GalleryActivity.
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Device.press(activity, KeyEvent.KEYCODE_MENU);
        choose(activity, "RESOLUTION");
        android.widget.ListView sizes = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        java.util.List<String> items = new java.util.ArrayList<>();
        for (int i = 0; i < sizes.getCount(); i++) {
            // Runs of spaces in the titles are collapsed so each label and size compare word by
            // word.
            items.add(((android.view.MenuItem) sizes.getItemAtPosition(i)).getTitle().toString().replaceAll(" +", " "));
        }
        assertEquals(java.util.Arrays.asList("XGA 640x480", "SQGA 1280x960", "QXGA 2048x1536", "5M 2592x1944", "6.2M 2880x2160"), items);
        // The second size, 1280x960, is checked as the current choice.
        assertTrue(((android.view.MenuItem) sizes.getItemAtPosition(1)).isChecked());
        Device.tap(sizes.getChildAt(0));
        Device.settle();
        assertEquals(640, parameters(activity).getPictureSize().width);
        // Choosing the first size stores index 0 under the rear camera's key and leaves the front
        // key unset.
        assertEquals(0, prefs.getInt("pictureSize", -1));
        assertFalse(prefs.contains("pictureSizeFront"));

        parameters(activity).setPictureSize(1280, 960);
        // The camera is set back to 1280x960, but a new start applies the stored 640.
        assertEquals(640, parameters(Device.startCamera(false)).getPictureSize().width);
    }

    @Test
    public void aCaptureIntentGetsThePhotoAtItsPathWithResultOk() {
        File output = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "for-caller.jpg");
        // No info overlay for this start.
        prefs.edit().putBoolean("firstTime", false).commit();
        MyActivity activity = Device.start(new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(output)));
        Device.press(activity, KeyEvent.KEYCODE_MENU);
        // Started for a capture, the menu has no gallery entry, and the review below hides share.
        assertFalse(labels(Device.menu(activity)).contains("GALLERY"));
        Device.press(activity, KeyEvent.KEYCODE_MENU);

        Device.shoot(activity);
        assertFalse(activity.findViewById(R.id.shareBtn).isShown());
        Device.touch(activity.findViewById(R.id.okButton), MotionEvent.ACTION_DOWN, 1, 1);
        Device.idle();

        // The photo goes to the caller's EXTRA_OUTPUT file, the result is OK and the activity
        // finishes, with nothing in the app folder.
        assertEquals(960, android.graphics.BitmapFactory.decodeFile(output.getPath()).getWidth());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(0, savedPhotos().length);

        // Without EXTRA_OUTPUT the photo is saved in the app folder instead, still with RESULT_OK.
        MyActivity noOutput = Device.start(new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE));
        Device.shoot(noOutput);
        Device.touch(noOutput.findViewById(R.id.okButton), MotionEvent.ACTION_DOWN, 1, 1);
        Device.idle();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(noOutput).getResultCode());
        assertEquals(1, savedPhotos().length);
    }
}
