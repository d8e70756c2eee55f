/*
 * On finger down, marks the target Shutter as pressed and invalidates it so it redraws; other
 * actions change nothing.
 */
package com.beldetix.slidercamlib.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ShutterTouchListener implements OnTouchListener {
    final Shutter source;
    final Shutter target;

    ShutterTouchListener(final Shutter source, final Shutter target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                this.target.shutterPressed = true;
                this.target.invalidate();
                break;

        }

        // Returning true for every event keeps the rest of the gesture coming to this listener.
        return true;
    }
}
