/*
 * Turns a press on the cancel control into a message for the activity's uiHandler, in the format
 * PictureResultHandler reads: the image URL, what = 1 and action "cancel".
 */
package com.beldetix.slidercamerapro;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class CancelTouchListener implements View.OnTouchListener {
    final MyActivity activity;

    CancelTouchListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event is consumed, so the rest of the gesture keeps coming here, but only
        // ACTION_DOWN sends a message, so one press sends one message.
        boolean consumed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("url", this.activity.imageFile.getPath().getUrl());
                bundle.putInt("what", 1);
                bundle.putString("action", "cancel");
                message.setData(bundle);
                this.activity.uiHandler.sendMessage(message);
                break;
        }
        return consumed;
    }
}
