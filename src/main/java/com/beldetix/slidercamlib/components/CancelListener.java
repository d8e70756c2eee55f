/*
 * Hands its stored Context to CameraHelper.onDialogCancelled whenever the dialog it is attached to
 * is cancelled; which dialog was cancelled is not passed on.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class CancelListener implements OnCancelListener {
    final Context context;

    CancelListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        CameraHelper.onDialogCancelled(this.context);
    }
}
