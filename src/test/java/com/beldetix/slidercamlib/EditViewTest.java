/*
 * Robolectric tests of EditView: where it places the image on the screen for each rotation, which
 * part a crop keeps, and that saving with the filters untouched leaves the pixels as they were.
 * setUp builds a bare activity whose layout holds one PreviewView. open() adds a new EditView to
 * that layout for each image, loaded with an ImageFile whose index is its rotation. place() reads
 * back where the preview was put.
 */
package com.beldetix.slidercamlib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.beldetix.slidercamerapro.Device;
import com.beldetix.slidercamlib.components.PreviewView;
import com.beldetix.slidercamlib.models.ImageFile;
import com.beldetix.slidercamlib.progressbar.ProgressWheel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EditViewTest {
    private Activity activity;
    private RelativeLayout screen;
    private PreviewView preview;

    @Before
    public void setUp() {
        Device.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new RelativeLayout(activity);
        preview = new PreviewView(activity);
        screen.addView(preview);
        activity.setContentView(screen);
    }

    /**
     * A 400x400 picture in quarters: red, green on top; blue, yellow below.
     */
    private static Bitmap quarters() {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // i % 2 picks the column and i / 2 the row, so i = 2 (blue) fills x 0 to 200 and y 200
            // to 400.
            canvas.drawRect(i % 2 * 200, i / 2 * 200, i % 2 * 200 + 200, i / 2 * 200 + 200, paint);
        }
        return bitmap;
    }

    private EditView open(Bitmap bitmap, int rotation) {
        ImageFile imageFile = new ImageFile();
        imageFile.setBitmap(bitmap);
        // The index is read as the rotation in degrees.
        imageFile.setIndex(rotation);
        EditView editor = new EditView(activity);
        screen.addView(editor);
        editor.load(imageFile, preview, new ProgressWheel(activity, null));
        return editor;
    }

    private static int[] place(View view) {
        // Translations are cut to whole pixels, and the size comes from the layout parameters, not
        // from a measured size.
        return new int[]{(int) view.getTranslationX(), (int) view.getTranslationY(), view.getLayoutParams().width, view.getLayoutParams().height};
    }

    @Test
    public void theImageIsFittedToTheScreenTurnedByItsRotation() {
        // Working copies are half size: 500x250 is scaled up to the screen's width and centred.
        open(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888), 0).startCrop();
        // On the 720x1280 screen, 720 / 500 = 1.44, so 250 becomes 360 high, placed (1280 − 360) /
        // 2 = 460 from the top.
        assertArrayEquals(new int[]{0, 460, 720, 360}, place(preview));
        // Turned, it is 250x500: scaled up to the screen's height.
        open(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888), 90).startCrop();
        // 720 / 250 = 2.88, but 1280 / 500 = 2.56 is smaller, giving 640x1280, placed (720 − 640)
        // / 2 = 40 from the left.
        assertArrayEquals(new int[]{40, 0, 640, 1280}, place(preview));
        // 1000x300 is wider than the screen: shrunk to its width.
        open(Bitmap.createBitmap(2000, 600, Bitmap.Config.ARGB_8888), 0).startCrop();
        // 720 / 1000 = 0.72 makes 300 into 216, placed (1280 − 216) / 2 = 532 from the top.
        assertArrayEquals(new int[]{0, 532, 720, 216}, place(preview));
    }

    /**
     * Crops the quarter shown at the top left, at full size, and returns the colour saved.
     */
    private int cropTopLeftShown(int rotation) {
        EditView editor = open(quarters(), rotation);
        editor.startCrop();
        // 200x200 is scaled to 720x720, at y 280; the bottom right corner (the screen's last
        // pixel across) goes to the middle.
        View frame = editor.cropView;
        Device.touch(frame, MotionEvent.ACTION_DOWN, 719, 1000);
        Device.touch(frame, MotionEvent.ACTION_MOVE, 359, 640);
        editor.cropContainer.removeView(frame);
        editor.finishCrop();
        editor.saveImage();
        Bitmap cropped = editor.imageFile.getBitmap();
        // The full-size picture is 400 across, so a quarter of it is 200; pixel (100, 100) is that
        // quarter's middle, away from any colour boundary.
        assertEquals(200, cropped.getWidth());
        return cropped.getPixel(100, 100);
    }

    @Test
    public void theCropTakesThePartShownForEachRotation() {
        // Unturned, the top left shown is the red quarter.
        assertEquals(Color.RED, cropTopLeftShown(0));
        // At 90 the blue bottom-left quarter shows at the top left, and at 270 the green top-right
        // one, so the crop follows the turned picture, not the stored one.
        assertEquals(Color.BLUE, cropTopLeftShown(90));
        assertEquals(Color.GREEN, cropTopLeftShown(270));
    }

    @Test
    public void filtersAt50LeaveEveryPixelAsItWas() {
        Bitmap picture = quarters();
        // A colour with no channel at 0 or 255 shows a shift in any channel that clamping could
        // hide in a primary colour.
        picture.setPixel(10, 10, Color.rgb(12, 200, 99));
        // The copy is taken before the editor gets the picture, so the comparison holds even if
        // the editor writes into it.
        Bitmap original = picture.copy(Bitmap.Config.ARGB_8888, false);
        EditView editor = open(picture, 0);
        editor.saveImage();
        Bitmap saved = editor.imageFile.getBitmap();
        // Checks the odd pixel and the middle of each quarter.
        for (int[] p : new int[][]{{10, 10}, {100, 100}, {300, 100}, {100, 300}, {300, 300}}) {
            assertEquals(original.getPixel(p[0], p[1]), saved.getPixel(p[0], p[1]));
        }
    }
}
