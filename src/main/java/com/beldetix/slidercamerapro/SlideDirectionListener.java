/*
 * Turns a fling on the gallery image page into paging: "right" shows the next item, "left" the
 * previous one, and any other direction is ignored.
 */
package com.beldetix.slidercamerapro;

import com.beldetix.slidercamlib.StringValueListener;

class SlideDirectionListener implements StringValueListener {
    final ImageLoadTask task;

    SlideDirectionListener(ImageLoadTask imageLoadTask) {
        this.task = imageLoadTask;
    }

    @Override
    public void onFling(String direction) {
        if (direction.equals("right")) {
            this.task.activity.showNext();
        } else if (direction.equals("left")) {
            this.task.activity.showPrevious();
        }
    }
}
