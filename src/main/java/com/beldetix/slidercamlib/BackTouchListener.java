/*
 * Turns a finger lift on the cancel button into the "BACK" action of its page, which
 * ImagePageView.dispatchAction reports to every listener as code 1.
 */
package com.beldetix.slidercamlib;

import android.view.MotionEvent;
import android.view.View;

class BackTouchListener implements View.OnTouchListener {
    final ImagePageView page;

    BackTouchListener(ImagePageView page) { this.page = page; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                page.dispatchAction("BACK");
                break;
            default:
                break;
        }
        return false;
    }
}
