/*
 * Listener that ImageGridAdapter rows notify on each touch, passing the touched row's ImageItem.
 */
package com.beldetix.slidercamlib.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.beldetix.slidercamlib.components.ImageItem;

public interface ItemTouchCallback {
    public void onItemTouch(View v, MotionEvent event, ImageItem item);
}
