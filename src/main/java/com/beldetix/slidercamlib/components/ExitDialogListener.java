/*
 * On any button click, calls CameraHelper.release with the stored context and then finishes that
 * context, which must be an Activity or the cast throws.
 */
package com.beldetix.slidercamlib.components;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final Context context;

    ExitDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CameraHelper.release(this.context);
        ((Activity) this.context).finish();
    }
}
