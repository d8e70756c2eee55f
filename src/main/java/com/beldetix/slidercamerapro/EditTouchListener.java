/*
 * Sends an "edit" request to the activity's uiHandler in the message format PictureResultHandler
 * reads. Unlike the cancel and OK controls, it fires when the touch lifts (ACTION_UP), and it also
 * passes the orientation recorded when the shot was taken.
 */
package com.beldetix.slidercamerapro;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    final MyActivity activity;

    EditTouchListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("url", this.activity.imageFile.getPath().getUrl());
                bundle.putInt("what", 1);
                bundle.putString("action", "edit");
                // PhotoCaptureStarter sets orientation from the rotation sensor just before it
                // calls takePicture.
                bundle.putInt("rotation", this.activity.orientation);
                message.setData(bundle);
                this.activity.uiHandler.sendMessage(message);
                break;
        }
        return consumed;
    }
}
