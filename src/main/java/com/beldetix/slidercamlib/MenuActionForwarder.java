/*
 * Receives the label of a tapped menu row. For "DELETE" or "SHARE" it closes the menu and
 * dispatches that action; any other string is ignored and leaves the menu open.
 */
package com.beldetix.slidercamlib;

import com.beldetix.slidercamlib.callbacks.StringCallback;

class MenuActionForwarder implements StringCallback {
    final ImagePageView page;

    MenuActionForwarder(ImagePageView page) { this.page = page; }

    @Override
    public void onString(String value) {
        if (value.equals("DELETE")) {
            page.container.removeView(page.menuList);
            page.menuList = null;
            page.dispatchAction("DELETE");
        } else if (value.equals("SHARE")) {
            page.container.removeView(page.menuList);
            page.menuList = null;
            page.dispatchAction("SHARE");
        }
    }
}
