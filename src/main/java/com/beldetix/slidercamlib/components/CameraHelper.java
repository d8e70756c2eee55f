/*
 * Keeps an exit count and a "stop asking" flag in the shared "CamAppPrefs" file to decide when a
 * rate dialog takes over a back exit. recordExit adds one to the count, and interceptExit reads
 * both values to decide whether to show the dialog. The dialog's listeners then call release,
 * restart or onDialogCancelled, and these either end the asking or start the count again at zero.
 */
package com.beldetix.slidercamlib.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.beldetix.slidercamlib.StringIds;

/**
 * Counts the times the user leaves the camera with back, and after EXITS_BEFORE_RATING of them
 * asks the user to rate the app, until the user answers for good.
 */
public final class CameraHelper {
    /**
     * Package-private so the dialog listeners in this package can share it.
     */
    static final int EXITS_BEFORE_RATING = 5;
    private static final String EXITS = "exitCount";
    private static final String STOPPED = "rateAnswered";

    private CameraHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE);
    }

    public static void recordExit(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        // The read and the write happen in one call and are committed synchronously, so the next
        // interceptExit sees the new count.
        prefs.edit().putInt(EXITS, prefs.getInt(EXITS, 0) + 1).commit();
    }

    /**
     * Shows the rate dialog when it is due and returns true; the dialog's answers then decide
     * whether the activity finishes.
     */
    public static boolean interceptExit(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        // The dialog is shown only when the user has not answered for good and at least five exits
        // are counted. At four exits it returns false and the caller goes on with its normal exit.
        if (prefs.getBoolean(STOPPED, false) || prefs.getInt(EXITS, 0) < EXITS_BEFORE_RATING) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.rta_dialog_title)
                .setMessage(StringIds.rta_dialog_message)
                .setPositiveButton(StringIds.rta_dialog_ok, new RateDialogListener(activity))
                .setNeutralButton(StringIds.rta_dialog_cancel, new RestartDialogListener(activity))
                .setNegativeButton(StringIds.rta_dialog_no, new ExitDialogListener(activity))
                .setOnCancelListener(new CancelListener(activity))
                .show();
        // True tells the caller that the dialog now decides whether the activity finishes.
        return true;
    }

    /**
     * The user has answered for good: the dialog is not shown again.
     */
    public static void release(Context context) {
        prefs(context).edit().putBoolean(STOPPED, true).commit();
    }

    /**
     * Counts the exits again from zero. beforeFinish writes at once, for an activity about to end.
     */
    public static void restart(Context context, boolean beforeFinish) {
        // commit writes before returning, which matters when the process may end right after.
        // apply writes in the background, which is enough while the activity stays alive.
        SharedPreferences.Editor editor = prefs(context).edit().putInt(EXITS, 0);
        if (beforeFinish) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Cancelling only restarts the count, so the dialog comes back after five more exits.
     */
    public static void onDialogCancelled(Context context) {
        restart(context, false);
    }
}
