/*
 * Checks the photo editor opened from the camera screen's review: the colour sliders, crop, save,
 * cancel and back. Each test takes a photo with Device.shoot and taps edit; the editor is the
 * activity's extraPanel, and on leaving, the panel is detached, extraPanel is cleared and the
 * shutter shows again. Results are read back from the single file left in the SliderCamera folder,
 * decoded as a bitmap.
 */
package com.beldetix.slidercamerapro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldetix.slidercamlib.EditView;
import com.beldetix.slidercamlib.ViewIds;
import com.beldetix.slidercamlib.components.ColorAdjustView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private MyActivity activity;

    @Before
    public void setUp() {
        Device.install();
        // A fresh camera screen for each test, started without the first-run overlay.
        activity = Device.startCamera(false);
    }

    /**
     * Takes a photo and opens the editor on it from the review.
     */
    private EditView edit() {
        Device.shoot(activity);
        Device.tap(activity.findViewById(R.id.editButton));
        return activity.extraPanel;
    }

    private static Bitmap saved() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SliderCamera").listFiles();
        // Exactly one saved photo is expected; a test that saves twice deletes the first file in
        // between.
        assertEquals(1, files.length);
        return BitmapFactory.decodeFile(files[0].getPath());
    }

    private static boolean grey(int pixel) {
        // Grey when red, green and blue each lie within 8 of one another.
        return Math.abs(Color.red(pixel) - Color.blue(pixel)) < 8 && Math.abs(Color.red(pixel) - Color.green(pixel)) < 8;
    }

    private void assertClosed(EditView editor) {
        assertNull(editor.getParent());
        assertNull(activity.extraPanel);
        assertTrue(activity.findViewById(R.id.shutter).isShown());
    }

    @Test
    public void saturationSliderChangesThePreviewAndSaveAppliesItAtFullSize() {
        EditView editor = edit();
        // The colour sliders are the first child of the slider container.
        ColorAdjustView sliders = (ColorAdjustView) ((ViewGroup) editor.findViewById(ViewIds.sliderContainer)).getChildAt(0);
        ImageView preview = activity.findViewById(R.id.previewImage);
        // The review image starts coloured at (100, 100).
        assertFalse(grey(((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(100, 100)));

        // Drag the saturation ring from its top to its left end: saturation 0
        View saturation = sliders.saturationSlider;
        // The ring is centred across the sliders, with the slider's half width less 50 as its
        // radius; the end point lies 0.87 of a radius left of centre and half a radius down.
        float center = sliders.getWidth() / 2f, ring = saturation.getWidth() / 2f - 50;
        Device.touch(saturation, MotionEvent.ACTION_DOWN, center, 50);
        Device.touch(saturation, MotionEvent.ACTION_MOVE, center - ring * 0.87f, ring / 2);
        Device.touch(saturation, MotionEvent.ACTION_UP, center - ring * 0.87f, ring / 2);
        assertTrue(grey(((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(100, 100)));

        Device.tap(editor.findViewById(ViewIds.saveButton));
        Bitmap photo = saved();
        // Saved at the full 960x1280 size although the slider acted on the preview, with the top
        // (red) and bottom (blue) of the photo both grey.
        assertEquals(960, photo.getWidth());
        assertEquals(1280, photo.getHeight());
        assertTrue(grey(photo.getPixel(480, 100)));
        assertTrue(grey(photo.getPixel(480, 1200)));
        assertClosed(editor);
    }

    @Test
    public void cancelLeavesWithThePhotoAsItWasAndBackLeavesToo() {
        EditView editor = edit();
        Device.tap(editor.findViewById(ViewIds.cancelButton));
        // Cancel still saves the photo, unedited: its top is still red.
        assertTrue(Color.red(saved().getPixel(480, 100)) > 200);
        assertClosed(editor);

        editor = edit();
        Device.press(activity, KeyEvent.KEYCODE_BACK);
        assertClosed(editor);
        // Back closes the editor without finishing the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cropKeepsTheFramedPartAtFullSizeAndCropCancelKeepsTheLastCrop() {
        EditView editor = edit();
        // The crop button reacts on ACTION_DOWN.
        Device.touch(editor.findViewById(ViewIds.cropButton), MotionEvent.ACTION_DOWN, 1, 1);
        ViewGroup image = editor.findViewById(ViewIds.editImageView);
        // Child 1 of the image holder is the crop frame.
        View frame = image.getChildAt(1);
        // The 480x640 working copy fills the screen's width: 720x960 at y 160. The frame's top left
        // corner goes to the middle, leaving the bottom right quarter.
        Device.touch(frame, MotionEvent.ACTION_DOWN, 0, 160);
        Device.touch(frame, MotionEvent.ACTION_MOVE, 360, 640);
        Device.touch(frame, MotionEvent.ACTION_UP, 360, 640);
        Device.tap(editor.findViewById(ViewIds.cropSaveButton));
        // Saving the crop removes the frame, leaving only the image.
        assertEquals(1, image.getChildCount());
        // A crop started and cancelled shows the quarter kept before: 240x320 at half scale.
        Device.touch(editor.findViewById(ViewIds.cropButton), MotionEvent.ACTION_DOWN, 1, 1);
        Device.tap(editor.findViewById(ViewIds.cropCancelButton));
        assertEquals(240, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.previewImage)).getDrawable()).getBitmap().getWidth());
        Device.tap(editor.findViewById(ViewIds.saveButton));

        Bitmap photo = saved();
        // The working copy's 240x320 quarter is kept as 480x640 at full size, and its middle is
        // blue because the bottom of the upright photo is blue.
        assertEquals(480, photo.getWidth());
        assertEquals(640, photo.getHeight());
        assertTrue(Color.blue(photo.getPixel(240, 320)) > 200);
        // Deleted so that saved() again finds a single file.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SliderCamera").listFiles()[0].delete();

        editor = edit();
        Device.touch(editor.findViewById(ViewIds.cropButton), MotionEvent.ACTION_DOWN, 1, 1);
        Device.tap(editor.findViewById(ViewIds.cropCancelButton));
        Device.tap(editor.findViewById(ViewIds.saveButton));
        // With no crop made before, a cancelled crop keeps the full 1280 height.
        assertEquals(1280, saved().getHeight());
    }
}
