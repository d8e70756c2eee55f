/*
 * Handles the rate dialog's positive button.
 */
package com.beldetix.slidercamlib.components;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateDialogListener implements DialogInterface.OnClickListener {
    /**
     * Used as a Context to start the store and as an Activity to finish it.
     */
    final Context context;

    RateDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Asking stops once the user goes to rate; the store page opens and the activity
        // finishes. The context must be an Activity or the cast throws.
        CameraHelper.release(this.context);
        // The store page is chosen by this app's own package name.
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.context.getPackageName())));
        ((Activity) this.context).finish();
    }
}
