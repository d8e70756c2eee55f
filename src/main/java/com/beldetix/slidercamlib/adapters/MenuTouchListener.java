/*
 * Reports a menu row's label to its adapter when a touch on that row ends.
 */
package com.beldetix.slidercamlib.adapters;

import android.view.MotionEvent;
import android.view.View;


class MenuTouchListener implements View.OnTouchListener {
    final int position;
    final MenuAdapter adapter;

    MenuTouchListener(MenuAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            // Only the finger-lift action selects; returning false leaves the event for other
            // handlers.
            case MotionEvent.ACTION_UP:
                adapter.dispatchSelection(adapter.items.get(position).label);
        }

        return false;
    }
}
