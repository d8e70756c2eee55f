/*
 * Passes each string received through a(String) to the page's fling listener, and drops it while
 * setOnFlingListener has not supplied one.
 */
package com.beldetix.slidercamlib;

class FlingForwarder implements b.a.a.a.j {
    final ImagePageView page;

    FlingForwarder(ImagePageView page) { this.page = page; }

    @Override
    public void a(String value) {
        if (page.flingCallback != null) {
            page.flingCallback.onFling(value);
        }
    }
}
