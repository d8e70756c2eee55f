/*
 * Swaps the button to its hover bitmap on press, if one is set, and back to the normal bitmap on
 * release. It then forwards every event, in list order, to the registered touch listeners.
 */
package com.beldetix.slidercamlib.components;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dispatches touch events to the listeners, and styles the button
 */
class ImageButtonTouchDispatcher implements View.OnTouchListener {
    final MyImageButton button;

    ImageButtonTouchDispatcher(MyImageButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (button.hoverBitmap != null) {
                    button.setImageBitmap(button.hoverBitmap);
                }
                button.invalidate();
                break;

            case MotionEvent.ACTION_UP:
                button.setImageBitmap(button.normalBitmap);
                break;
        }
        if (button.touchListeners.size() > 0) {
            for (int i=0; i<button.touchListeners.size(); i++) {
                button.touchListeners.get(i).onTouch(v, event);
            }
        }
        // Returning true consumes the event, so the later move and up events keep arriving; the
        // listeners' own return values are ignored.
        return true;
    }
}
