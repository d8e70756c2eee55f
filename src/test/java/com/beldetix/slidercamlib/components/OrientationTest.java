/*
 * One Robolectric test of how the camera screen follows the device's turn, set through
 * RotationStandIn. The level tracks the tilt to the degree, while the icons, the preview and
 * toasts only turn once the tilt reaches a quarter.
 */
package com.beldetix.slidercamlib.components;

import android.view.Gravity;
import android.view.View;

import com.beldetix.slidercamerapro.Device;
import com.beldetix.slidercamerapro.MyActivity;
import com.beldetix.slidercamerapro.R;
import com.beldetix.standins.RotationStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OrientationTest {

    @Before
    public void setUp() {
        Device.install();
    }

    @Test
    public void turningTheDeviceTurnsIconsToastsAndPreviewAndTheLevelFollowsTheTilt() {
        MyActivity activity = Device.startCamera(false);
        View flash = activity.findViewById(R.id.flashToggle);
        PreviewView preview = activity.findViewById(R.id.previewImage);
        Balancer level = activity.findViewById(R.id.balancer);
        // The lines trigger is tapped first, and the check of the level's mark at the end expects
        // it on screen.
        Device.tap(activity.findViewById(R.id.linesTrigger));

        RotationStandIn.turn(activity, 30);
        // A one-degree margin is allowed on the level.
        assertEquals(30, level.rotation, 1);
        // 30 degrees is not enough to turn the icons.
        assertEquals(0, flash.getRotation(), 0);

        RotationStandIn.turn(activity, 90);
        assertEquals(90, level.rotation, 1);
        assertEquals(90, flash.getRotation(), 0);
        assertEquals(90, preview.rotation);
        Device.tap(activity.findViewById(R.id.focusToggle));
        // Turned 90, toasts are placed at the right edge.
        assertEquals(Gravity.RIGHT, ShadowToast.getLatestToast().getGravity());

        RotationStandIn.turn(activity, -2);
        assertEquals(0, flash.getRotation(), 0);
        // A tilt of −2 reads as 358 on the level, while the icons go back upright.
        assertEquals(358, level.rotation, 1);
        // Upright and level: the level's blue mark shows at the screen's left edge, mid-height.
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new android.graphics.Canvas(frame));
        assertEquals(0xff33b5e5, frame.getPixel(10, 640));
    }
}
