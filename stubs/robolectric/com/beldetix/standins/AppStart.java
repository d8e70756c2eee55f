// The app's start in Robolectric, the Android host here, with the device stand-ins; README's start
// command runs it (the test run does not). It writes a PNG of the started screen and prints its
// path and the views it shows.
package com.beldetix.standins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.beldetix.slidercamlib.CameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installStandIns(app, scene());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        createSurfaces(screen);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File(System.getProperty("start.screenshot", "target/start.png")).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
        System.out.println(launcher.getSimpleName() + ", started by the launcher intent, shows on a "
                + screen.getWidth() + "x" + screen.getHeight() + " screen:");
        describe(screen, "  ");
    }

    /**
     * The cameras, seeing the given scene, the rotation sensor and the media store.
     */
    public static void installStandIns(Application app, Bitmap scene) {
        CameraStandIn.install();
        CameraStandIn.setPicture(scene);
        RotationStandIn.install(app);
        MediaStoreStandIn.install(app);
    }

    /**
     * What a window does for its surface views once it is shown; Robolectric's window doesn't.
     */
    public static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                // Only surfaceCreated is sent here, but a real window follows it with
                // surfaceChanged, carrying the surface's format and size, so no callback ever gets
                // that call.
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The scene the rear camera sees: sky, ground and a sun.
     */
    private static Bitmap scene() {
        Bitmap scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scene);
        canvas.drawColor(Color.rgb(100, 170, 240));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(60, 150, 60));
        canvas.drawRect(0, 300, 640, 480, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawCircle(480, 120, 60, paint);
        return scene;
    }

    /**
     * Each shown view that has an id, and the camera preview, with its class and place on the
     * screen.
     */
    private static void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String next = indent;
        if (view.getId() > 0x7f000000 || view instanceof CameraPreview) {
            Rect place = new Rect();
            view.getGlobalVisibleRect(place);
            String name = view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : "preview";
            String state = view instanceof CameraPreview ? ", " + ((CameraPreview) view).getCameraInUse() + " camera "
                    + (shadowOf(((CameraPreview) view).getCamera()).isPreviewing() ? "previewing" : "not previewing") : "";
            System.out.println(indent + name + " (" + view.getClass().getSimpleName() + ") at " + place.toShortString() + state);
            next = indent + "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), next);
            }
        }
    }
}
