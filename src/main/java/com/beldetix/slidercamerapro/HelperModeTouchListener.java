/*
 * Steps through four helper modes each time a touch lifts. It stores the new mode under
 * "helpersMode" in the "CamAppPrefs" preferences and applies it to the preview grid and the
 * balancer. Touch actions other than ACTION_UP are not consumed.
 */
package com.beldetix.slidercamerapro;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

class HelperModeTouchListener implements View.OnTouchListener {
    final MyActivity activity;

    HelperModeTouchListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Cycle through the four helper modes
            this.activity.helperMode++;
            // Wraps 4 back to 1.
            if (this.activity.helperMode > 4) {
                this.activity.helperMode = 1;
            }
            SharedPreferences.Editor edit = this.activity.appContext.getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).edit();
            edit.putInt("helpersMode", this.activity.helperMode);
            // commit writes synchronously, so the new mode is stored before the grid and balancer
            // change.
            edit.commit();
            // Mode 1 shows neither helper, 2 only the balancer, 3 both, and 4 only the grid. For
            // example, a tap in mode 3 moves to 4, which keeps the grid shown and stops balancing.
            if (this.activity.helperMode == 1) {
                this.activity.cameraPreview.hideGrid();
                this.activity.balancer.stopBalancing();
            } else if (this.activity.helperMode == 2) {
                this.activity.cameraPreview.hideGrid();
                this.activity.balancer.startBalancing();
            } else if (this.activity.helperMode == 3) {
                this.activity.cameraPreview.showGrid();
                this.activity.balancer.startBalancing();
            } else if (this.activity.helperMode == 4) {
                this.activity.cameraPreview.showGrid();
                this.activity.balancer.stopBalancing();
            }
        } else {
            consumed = false;
        }
        return consumed;
    }
}
