/*
 * Acts on messages about a freshly captured photo, whether they come from the review buttons or
 * from the delayed "timeout" posted by PictureTakenCallback. Only messages with what = 1 are used;
 * the "action" string selects whether activity.imageFile is saved, discarded, edited or shared.
 */
package com.beldetix.slidercamerapro;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.beldetix.slidercamlib.ViewUtils;
import com.beldetix.slidercamlib.EditView;

class PictureResultHandler extends Handler {
    final MyActivity activity;

    PictureResultHandler(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Clearing every pending message on uiHandler first removes the delayed "timeout" message,
        // so a button choice is not followed by a second save 15 seconds later.
        this.activity.uiHandler.removeCallbacksAndMessages(null);
        if (message.getData().getInt("what") == 1) {
            // While activity.restarted is true, an "ok" message matches none of the branches and
            // does nothing.
            if (!this.activity.restarted && message.getData().getString("action", null) == "ok") {
                MyActivity.callSetViewState(this.activity, MyActivity.STATE_LIVE);
                this.activity.savePhoto(this.activity.imageFile, true, false);
                this.activity.cameraPreview.startPreview();
                ViewUtils.showToast(this.activity.appContext, "Saved");
            } else if (message.getData().getString("action", null) == "cancel") {
                MyActivity.callSetViewState(this.activity, MyActivity.STATE_LIVE);
                // After this, imageFile stays null until PictureTakenCallback sets a new one.
                this.activity.imageFile.recycle();
                this.activity.imageFile = null;
                this.activity.cameraPreview.startPreview();
                ViewUtils.showToast(this.activity.appContext, "Cancelled");
            } else if (message.getData().getString("action", null) == "timeout") {
                MyActivity.callSetViewState(this.activity, MyActivity.STATE_LIVE);
                this.activity.savePhoto(this.activity.imageFile, true, false);
                this.activity.cameraPreview.startPreview();
                ViewUtils.showToast(this.activity.appContext, "Saved");
            } else if (message.getData().getString("action", null) == "edit") {
                this.activity.extraPanel = new EditView(this.activity.getApplicationContext());
                // The editor covers the main layout until EditCompleteListener
                // removes it.
                this.activity.extraPanel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                this.activity.mainLayout.addView(this.activity.extraPanel);
                MyActivity.callSetViewState(this.activity, MyActivity.STATE_HIDDEN);
                // The preview is not restarted here; EditCompleteListener restarts it when editing
                // ends.
                this.activity.extraPanel.load(this.activity.imageFile, this.activity.previewImage, this.activity.progressWheel);
                this.activity.extraPanel.addListener(new EditCompleteListener(this));
            } else if (message.getData().getString("action", null) == "share") {
                this.activity.progressWheel.show("Please wait...");
                MyActivity.callSetViewState(this.activity, MyActivity.STATE_LIVE);
                this.activity.cameraPreview.startPreview();
                // This branch alone shows the progress wheel before saving and passes true as
                // savePhoto's third argument.
                this.activity.savePhoto(this.activity.imageFile, true, true);
            }
        }
    }
}
