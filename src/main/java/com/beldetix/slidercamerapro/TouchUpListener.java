/*
 * Toggles the activity's menu when a touch lifts. It always returns false, so the view's own
 * onTouchEvent still runs for every event.
 */
package com.beldetix.slidercamerapro;

import android.view.MotionEvent;
import android.view.View;

class TouchUpListener implements View.OnTouchListener {
    final MyActivity activity;

    TouchUpListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.activity.toggleMenu();
                break;
        }
        return false;
    }
}
