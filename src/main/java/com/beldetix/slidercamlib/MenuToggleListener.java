/*
 * On a finger lift over the menu trigger, opens the DELETE/SHARE popup menu when none is showing,
 * and closes it otherwise. The list is built fresh each time, added to the page's container and
 * connected to MenuActionForwarder through its adapter.
 */
package com.beldetix.slidercamlib;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.beldetix.slidercamlib.adapters.MenuAdapter;
import com.beldetix.slidercamlib.components.CustomListView;

class MenuToggleListener implements View.OnTouchListener {
    final ImagePageView page;

    MenuToggleListener(ImagePageView page) { this.page = page; }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // A null menuList means the menu is closed; MenuActionForwarder and dispatchAction
                // reset it too, so the next tap after a menu pick builds a new list.
                if (page.menuList == null) {
                    page.menuList = new CustomListView(page.context);

                    page.menuList.setClickable(true);
                    int paddingColor = 0xFF666666;
                    page.menuList.setDivider(new ColorDrawable(paddingColor));
                    page.menuList.setDividerHeight(1);

                    // The width is 90 dp converted to pixels, for example 180 px at density 2.0;
                    // the height follows the rows.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            (int) ViewUtils.dpToPx(page.context, 90), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    page.menuList.setLayoutParams(params);
                    // The margin and the bottom-align rule are set on the params object the list
                    // already holds, and they take effect because the list is laid out only after
                    // addView.
                    params.setMargins(0, 0, 0,
                            (int) ViewUtils.dpToPx(page.context, 33));

                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    // initialize
                    MenuAdapter adapter = new MenuAdapter(page.context,
                            page.buildMenuItems());

                    // assign adapter to List
                    page.menuList.setAdapter(adapter);
                    // add list
                    page.container.addView(page.menuList);
                    // assign action listener
                    page.setMenuActionListeners(adapter);

                } else {
                    page.container.removeView(page.menuList);
                    page.menuList = null;
                }
        }
        // Returns false, so this listener never marks the event as consumed.
        return false;
    }
}
