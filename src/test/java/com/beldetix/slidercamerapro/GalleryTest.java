/*
 * Checks the gallery screen over three photos written and scanned in setUp: the thumbnail grid,
 * the full-screen page with its flings, its share and delete menu, and the editor. A cell tap
 * opens imagePage and hides the grid; the page's close button, back, or deleting the last photo
 * clear imagePage and show the grid again. The grid lists newest first, so cell 0 is blue
 * (photos[2]) and cell 2 is red (photos[0]). Colours are compared with near because the files are
 * JPEG.
 */
package com.beldetix.slidercamerapro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.beldetix.slidercamlib.ViewIds;
import com.beldetix.slidercamlib.components.GridImageView;
import com.beldetix.slidercamlib.components.LabeledImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The colour of photos[i]; index 2 is the newest.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private File[] photos = new File[3];

    /**
     * Three photos saved and scanned as the camera screen saves them: red, green, then blue, the
     * newest.
     */
    @Before
    public void setUp() throws Exception {
        Device.install();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SliderCamera");
        folder.mkdirs();
        for (int i = 0; i < 3; i++) {
            // The names differ in one digit, so each index gets its own file.
            photos[i] = new File(folder, "IMG_2026121" + i + "_120000.jpg");
            Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            try (FileOutputStream out = new FileOutputStream(photos[i])) {
                // JPEG at quality 95, which shifts colours slightly.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            // The scan broadcast adds each file to the media store, where mediaRows later counts
            // it.
            Device.app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photos[i])));
        }
        Device.idle();
    }

    private static GalleryActivity open() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent()).setup().get();
        Device.idle();
        return gallery;
    }

    private static int color(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean near(int expected, int actual) {
        // The three channel differences added up must stay below 30.
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 30;
    }

    /**
     * The colour of the photo the page shows.
     */
    private static int shown(GalleryActivity gallery) {
        ImageView image = gallery.imagePage.findViewById(ViewIds.imageView);
        return color(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    private static void openCell(GalleryActivity gallery, int position) {
        // Taps the grid cell at that position; all three cells are laid out.
        Device.tap(gallery.thumbnail.getChildAt(position));
    }

    @Test
    public void theGridShowsTheAppsPhotosNewestFirstWithThumbnails() {
        GalleryActivity gallery = open();
        GridView grid = gallery.thumbnail;
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            Bitmap thumbnail = ((GridImageView) grid.getChildAt(i)).getImageItem().getBitmap();
            // Thumbnails are at most 150 wide, half of the 300-pixel photos or less.
            assertTrue(thumbnail.getWidth() <= 150);
            assertTrue(near(COLORS[2 - i], color(thumbnail)));
        }
    }

    /**
     * A quick horizontal swipe over the photo.
     */
    private static void fling(GalleryActivity gallery, float fromX, float toX) {
        View image = gallery.imagePage.findViewById(ViewIds.imageView);
        long start = SystemClock.uptimeMillis();
        // Down, a move at the midpoint and up, 20 ms apart with one shared down time, all at y
        // 600.
        float[] xs = {fromX, (fromX + toX) / 2, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            Device.touch(image, start, start + 20 * i, actions[i], xs[i], 600);
        }
        Device.idle();
    }

    @Test
    public void aPhotoOpensFullScreenFlingsPageThroughAndBackReturnsToTheGrid() {
        GalleryActivity gallery = open();
        openCell(gallery, 1);
        assertTrue(gallery.imagePage.isShown());
        assertFalse(gallery.thumbnail.isShown());
        assertTrue(near(Color.GREEN, shown(gallery)));

        // Left to right goes to the older photo, red; right to left twice goes back through green
        // to blue.
        fling(gallery, 100, 600);
        assertTrue(near(Color.RED, shown(gallery)));
        fling(gallery, 600, 100);
        fling(gallery, 600, 100);
        assertTrue(near(Color.BLUE, shown(gallery)));

        Device.tap(gallery.imagePage.findViewById(ViewIds.cancelButton));
        assertNull(gallery.imagePage);
        assertTrue(gallery.thumbnail.isShown());
        // The pages shown no longer follow the device's turns.
        java.util.List<Object> sensorListeners = org.robolectric.util.ReflectionHelpers.getField(
                com.beldetix.slidercamlib.sensors.RotationSensor.getInstance(gallery), "listeners");
        assertFalse(sensorListeners.stream().anyMatch(l -> l.getClass().getSimpleName().equals("RotationForwarder")));

        openCell(gallery, 0);
        // Back first closes an open page; only on the grid does it finish the activity.
        gallery.onBackPressed();
        assertTrue(gallery.thumbnail.isShown());
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    private static void choose(GalleryActivity gallery, String label) {
        Device.tap(gallery.imagePage.findViewById(ViewIds.menu_trigger));
        ViewGroup page = gallery.imagePage.findViewById(ViewIds.viewImageView);
        // The open menu is the page layout's last child; the label is matched item by item, and a
        // missing label fails the test.
        ListView menu = (ListView) page.getChildAt(page.getChildCount() - 1);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((LabeledImage) menu.getItemAtPosition(i)).label.equals(label)) {
                Device.tap(menu.getChildAt(i));
                return;
            }
        }
        fail(label);
    }

    @Test
    public void thePhotosMenuSharesAndDeletesIt() {
        GalleryActivity gallery = open();
        openCell(gallery, 0);
        choose(gallery, "SHARE");
        // Cell 0 is photos[2], so the shared bytes must match that file.
        assertArrayEquals(Device.read(photos[2]), Device.shared(gallery));

        choose(gallery, "DELETE");
        assertFalse(photos[2].exists());
        assertEquals(0, Device.mediaRows(photos[2].getPath()));
        assertEquals(2, gallery.thumbnail.getAdapter().getCount());
        // Deleting removes the file and its media row, drops it from the grid and shows the next
        // photo, green.
        assertTrue(near(Color.GREEN, shown(gallery)));
    }

    @Test
    public void editOpensTheEditorOnThePhotoAndSaveKeepsTheEdit() {
        GalleryActivity gallery = open();
        openCell(gallery, 2);
        Device.tap(gallery.imagePage.findViewById(ViewIds.editButton));
        assertNull(gallery.imagePage);
        ViewGroup image = gallery.container.findViewById(ViewIds.editImageView);

        Device.touch(gallery.container.findViewById(ViewIds.cropButton), MotionEvent.ACTION_DOWN, 1, 1);
        // Child 1 of the image holder is the crop frame.
        View frame = image.getChildAt(1);
        // The 150x200 working copy fills the screen's width, 720x960 at y 160; the frame's right
        // edge (the screen's last pixel) moves to the middle, keeping the left half.
        Device.touch(frame, MotionEvent.ACTION_DOWN, 719, 640);
        Device.touch(frame, MotionEvent.ACTION_MOVE, 359, 640);
        Device.tap(gallery.container.findViewById(ViewIds.cropSaveButton));
        Device.tap(gallery.container.findViewById(ViewIds.saveButton));

        assertTrue(gallery.thumbnail.isShown());
        // Cell 2 is photos[0]: the left half of its 300x400 file is kept as 150x400, still red,
        // and the grid still holds three photos.
        Bitmap saved = BitmapFactory.decodeFile(photos[0].getPath());
        assertEquals(400, saved.getHeight());
        assertEquals(150, saved.getWidth());
        assertTrue(near(Color.RED, color(saved)));
        assertEquals(3, gallery.thumbnail.getAdapter().getCount());
    }

    @Test
    public void flingsStopAtTheEndsOfTheListAndDeletingEveryPhotoEndsOnTheGrid() {
        GalleryActivity gallery = open();
        openCell(gallery, 0);
        // At the newest photo a fling toward newer stays on blue; at the oldest, a fling toward
        // older stays on red.
        fling(gallery, 600, 100);
        assertTrue(near(Color.BLUE, shown(gallery)));
        gallery.onBackPressed();
        openCell(gallery, 2);
        fling(gallery, 100, 600);
        assertTrue(near(Color.RED, shown(gallery)));

        choose(gallery, "DELETE");
        // Deleting the oldest shows green, the photo next to it.
        assertTrue(near(Color.GREEN, shown(gallery)));
        choose(gallery, "DELETE");
        choose(gallery, "DELETE");
        // Deleting the last photo closes the page and leaves an empty grid on screen.
        assertNull(gallery.imagePage);
        assertEquals(0, gallery.thumbnail.getAdapter().getCount());
        assertTrue(gallery.thumbnail.isShown());
    }
}
