/*
 * Forwards every touch on a grid row to each ItemTouchCallback of its adapter, passing the
 * ImageItem that the row's GridImageView holds at that moment.
 */
package com.beldetix.slidercamlib.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.beldetix.slidercamlib.ViewIds;
import com.beldetix.slidercamlib.callbacks.ItemTouchCallback;
import com.beldetix.slidercamlib.components.GridImageView;

class ImageGridTouchListener implements View.OnTouchListener {
    private final ImageGridAdapter adapter;

    ImageGridTouchListener(ImageGridAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int size = adapter.listeners.size();
        if(size > 0){
            for(int i = 0; i < size; i++){
                GridImageView imageView = v.findViewById(ViewIds.image);
                adapter.listeners.get(i).onItemTouch(v, event, imageView.getImageItem());
            }
        }
        // Returning false leaves the event unconsumed, so the grid's own touch handling still
        // runs.
        return false;
    }
}
