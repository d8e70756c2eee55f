package com.beldetix.slidercamlib.components;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * On any button click, calls CameraHelper.restart with the stored context and true, then finishes
 * that context, which must be an Activity or the cast throws.
 */
final class RestartDialogListener implements DialogInterface.OnClickListener {
    final Context context;

    RestartDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CameraHelper.restart(this.context, true);
        ((Activity) this.context).finish();
    }
}
