/*
 * Sends the "EDIT" action to its page when a touch ends; dispatchAction closes any open menu and
 * reports code 2 to each listener.
 */
package com.beldetix.slidercamlib;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    final ImagePageView page;

    EditTouchListener(ImagePageView page) { this.page = page; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                page.dispatchAction("EDIT");
                break;
            default:
                break;
        }
        return false;
    }
}
