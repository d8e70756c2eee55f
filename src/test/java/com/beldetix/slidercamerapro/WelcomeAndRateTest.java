/*
 * Robolectric tests of the welcome overlay and of the rate dialog asked for on leaving. setUp
 * marks the first run as done in the "CamAppPrefs" preferences before each test; the overlay tests
 * open the overlay with Device.startCamera(true) or from the menu. The rate tests count exits with
 * back, which finishes the screen on the first four and shows the dialog on the fifth. They then
 * check what each of the dialog's answers does to later exits, writing the preferences directly to
 * set the exit count.
 */
package com.beldetix.slidercamerapro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.beldetix.slidercamlib.DrawableIds;
import com.beldetix.slidercamlib.ViewIds;
import com.beldetix.slidercamlib.WelcomeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAndRateTest {
    /**
     * These are the same preferences the app keeps its exit count in, as the reset to 0 checked
     * below shows; the tests write them to set up state.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Device.install();
        prefs = Device.app().getSharedPreferences("CamAppPrefs", 0);
        // commit writes at once, so the value is in place before any activity of the test starts.
        prefs.edit().putBoolean("firstTime", false).commit();
    }

    /**
     * Identifies the overlay's page by the drawable resource its picture was created from, read
     * through the Robolectric shadow.
     */
    private static int page(WelcomeView overlay) {
        return shadowOf(((ImageView) overlay.findViewById(ViewIds.welcomeViewItem)).getDrawable()).getCreatedFromResId();
    }

    private static void back(MyActivity activity) {
        Device.press(activity, KeyEvent.KEYCODE_BACK);
    }

    private static MyActivity start() {
        // Launched as from the home screen, with the main action and launcher category.
        return Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void firstRunOverlayPagesOnWithNextAndOnceLeftWithBackStaysAway() {
        WelcomeView overlay = Device.startCamera(true).infoOverlay;
        assertEquals(DrawableIds.welcome, page(overlay));
        // The first Next goes from the welcome page to the instructions; the second, on the last
        // page, takes the overlay off the screen.
        Device.tap(overlay.findViewById(ViewIds.big_next_bnt));
        assertEquals(DrawableIds.instructions, page(overlay));
        Device.tap(overlay.findViewById(ViewIds.big_next_bnt));
        assertNull(overlay.getParent());

        MyActivity firstRun = Device.startCamera(true);
        // Back on the overlay only closes it, and the screen stays open.
        back(firstRun);
        assertNull(firstRun.infoOverlay);
        assertFalse(firstRun.isFinishing());
        // A later launch shows no overlay.
        assertNull(start().infoOverlay);
    }

    @Test
    public void instructionsFromTheMenuCloseWithCloseOrBack() {
        MyActivity activity = Device.startCamera(false);
        // The first pass closes the instructions with the close button and the second with back;
        // both must detach the overlay and clear infoOverlay.
        for (int time = 0; time < 2; time++) {
            Device.tap(activity.findViewById(R.id.menu_trigger));
            // The menu's first entry opens the instructions.
            Device.tap(Device.menu(activity).getChildAt(0));
            WelcomeView overlay = activity.infoOverlay;
            assertTrue(overlay.isShown());
            assertEquals(DrawableIds.instructions, page(overlay));
            if (time == 0) {
                Device.tap(overlay.findViewById(ViewIds.big_close_bnt));
            } else {
                back(activity);
            }
            assertNull(overlay.getParent());
            assertNull(activity.infoOverlay);
        }
        // Back was taken by the overlay, so the screen is still open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backLeavesUntilTheFifthExitThenTheRateDialogAsksAndLaterCountsAgain() {
        // Exits one to four leave at once, and the count carries over from one screen to the next.
        for (int exit = 1; exit < 5; exit++) {
            MyActivity activity = start();
            back(activity);
            assertTrue(activity.isFinishing());
        }
        MyActivity fifth = start();
        back(fifth);
        assertFalse(fifth.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The neutral answer leaves, and the next back leaves at once too, as the count starts
        // over.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(fifth.isFinishing());
        MyActivity next = start();
        back(next);
        assertTrue(next.isFinishing());
    }

    /**
     * The fifth exit: back on a new camera screen shows the rate dialog.
     */
    private MyActivity askForRating() {
        // With four exits already counted, this back is the fifth, which shows the dialog.
        prefs.edit().putInt("exitCount", 4).commit();
        MyActivity activity = start();
        back(activity);
        return activity;
    }

    private static void answer(int button) {
        // Robolectric keeps the most recently shown dialog, so this answers the one the last back
        // opened.
        Device.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    @Test
    public void rateOpensTheStorePageAndNoThanksStopsAskingAndCancelStays() {
        MyActivity activity = askForRating();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is opened by package id with the market scheme.
        assertEquals("market://details?id=com.beldetix.slidercamerapro", store.getDataString());
        assertTrue(activity.isFinishing());
        MyActivity later = start();
        back(later);
        // After rating, later exits leave without asking.
        assertTrue(later.isFinishing());

        // Clearing drops the stored answer so the dialog can be asked for again; firstTime is put
        // back so no overlay appears.
        prefs.edit().clear().putBoolean("firstTime", false).commit();
        activity = askForRating();
        ShadowDialog.getLatestDialog().cancel();
        Device.idle();
        assertFalse(activity.isFinishing());
        // Cancelling keeps the screen open and sets the count back to 0.
        assertEquals(0, prefs.getInt("exitCount", -1));

        activity = askForRating();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Nine counted exits make this the tenth; it still leaves without the dialog, so No thanks
        // stops the asking rather than only resetting the count.
        prefs.edit().putInt("exitCount", 9).commit();
        MyActivity stopped = start();
        back(stopped);
        assertTrue(stopped.isFinishing());
    }
}
