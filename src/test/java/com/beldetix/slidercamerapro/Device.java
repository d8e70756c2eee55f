/*
 * Gives the tests one way to reset the device and to act on the app: install must run first in
 * each test, then start or startCamera launch the camera screen, and touch, tap, press and shoot
 * feed it input. Every input helper runs the main looper before or after it acts, so queued work
 * such as layout, saves and toasts has happened before a test checks anything. mediaRows, shared
 * and lastToast read what the app left behind in the media store, the started activities and the
 * toasts.
 */
package com.beldetix.slidercamerapro;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldetix.slidercamlib.sensors.RotationSensor;
import com.beldetix.standins.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sets up the device stand-ins for a test and drives the app the way a user does.
 */
public final class Device {
    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Cameras that see scene(), the rotation sensor and the media store; background tasks run at
     * once. RotationSensor is one per process, so each test starts it anew.
     */
    public static void install() {
        // Clears the sensor's static singleton so listeners from an earlier test don't carry over.
        ReflectionHelpers.setStaticField(RotationSensor.class, "instance", null);
        // The cameras see the scene() bitmap.
        AppStart.installStandIns(app(), scene());
        // Async tasks run on the calling thread at once, so their results are in place when the
        // call that started them returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Left half red, right half blue.
     */
    public static Bitmap scene() {
        // 64x48 with x 32 to 64 painted blue; every picture the cameras take shows this layout.
        Bitmap scene = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(scene).drawRect(32, 0, 64, 48, blue);
        return scene;
    }

    public static ActivityController<MyActivity> camera(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MyActivity.class, intent).setup();
    }

    public static MyActivity startCamera(boolean firstRun) {
        // commit writes synchronously, so the activity reads the flag as soon as it is created.
        app().getSharedPreferences("CamAppPrefs", 0).edit().putBoolean("firstTime", firstRun).commit();
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Starts the camera screen and, as the window would, creates the preview's surface.
     */
    public static MyActivity start(Intent intent) {
        MyActivity activity = camera(intent).get();
        // The preview starts only once its surface exists; idle then runs what that queued.
        AppStart.createSurfaces(activity.getWindow().getDecorView());
        idle();
        return activity;
    }

    /**
     * Rows of the media store's images for the file.
     */
    public static int mediaRows(String path) {
        // Filters on the DATA column equal to the path; the cursor is closed by
        // try-with-resources.
        try (android.database.Cursor rows = app().getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, android.provider.MediaStore.MediaColumns.DATA + " = ?", new String[]{path}, null)) {
            return rows.getCount();
        }
    }

    public static byte[] read(java.io.File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            // An unreadable file fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * The JPEG that the activity's share chooser hands on, read as the chosen app reads it.
     */
    public static byte[] shared(android.app.Activity activity) {
        // The next started activity must be a chooser wrapping an image/jpeg intent; its stream
        // extra is opened through the content resolver.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        org.junit.Assert.assertEquals("image/jpeg", send.getType());
        try (java.io.InputStream in = app().getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String lastToast() {
        // Expects a toast to have been shown, with a TextView as its view.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets animations run to their end.
     */
    public static void settle() {
        // One second of looper time on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * A finger at (x, y) of the view: the event goes through the view's window at that place on
     * screen, so it reaches whatever lies there.
     */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(view, now, now, action, x, y);
    }

    public static void touch(View view, long downTime, long eventTime, int action, float x, float y) {
        // What the finger touches is the screen as last laid out and drawn.
        idle();
        // The point's place in the window, through the turns and shifts of the view and its parents
        int[] at = {Math.round(x), Math.round(y)};
        view.transformFromViewToWindowSpace(at);
        // Meta state 0 and window coordinates; the root view's dispatch hit-tests from the top, so
        // anything drawn over the view at that point gets the event.
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, at[0], at[1], 0);
        view.getRootView().dispatchTouchEvent(event);
        // Returns the event to the pool once dispatched.
        event.recycle();
    }

    public static void tap(View view) {
        // Down and up at the view's centre, each stamped with its own current time.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        idle();
    }

    /**
     * A key pressed and let go on the activity.
     */
    public static void press(android.app.Activity activity, int keyCode) {
        // Down then up, so handlers on either action run; idle afterwards runs what they posted.
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    /**
     * A shutter tap; the shutter tells its listeners when it next draws.
     */
    public static void shoot(MyActivity activity) {
        View shutter = activity.findViewById(R.id.shutter);
        tap(shutter);
        // The shutter reports the tap only when it next draws, so without this the photo isn't
        // taken.
        draw(shutter);
        idle();
    }

    /**
     * The camera screen's slide-up menu, or null when it is closed.
     */
    public static android.widget.ListView menu(MyActivity activity) {
        android.view.ViewGroup camera = activity.findViewById(R.id.cameraRelView);
        // The open menu is always the camera layout's last child.
        View last = camera.getChildAt(camera.getChildCount() - 1);
        return last instanceof android.widget.ListView ? (android.widget.ListView) last : null;
    }

    /**
     * Draws the view once, as the next frame would.
     */
    public static void draw(View view) {
        // createBitmap rejects a zero size, so a view not yet laid out still draws, into a 1x1
        // bitmap.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
    }
}
