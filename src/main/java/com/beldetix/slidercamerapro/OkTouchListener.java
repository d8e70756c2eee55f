/*
 * Sends an "ok" request to the activity's uiHandler on a press of the OK control, in the format
 * PictureResultHandler reads: the image URL, what = 1 and the capture orientation. Every event is
 * consumed, but only ACTION_DOWN sends, so one press sends one message.
 */
package com.beldetix.slidercamerapro;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class OkTouchListener implements View.OnTouchListener {
    final MyActivity activity;

    OkTouchListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("url", this.activity.imageFile.getPath().getUrl());
                bundle.putInt("what", 1);
                bundle.putString("action", "ok");
                bundle.putInt("rotation", this.activity.orientation);
                message.setData(bundle);
                this.activity.uiHandler.sendMessage(message);
                break;
        }
        return consumed;
    }
}
