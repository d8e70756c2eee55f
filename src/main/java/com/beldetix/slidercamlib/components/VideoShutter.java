/*
 * Video shutter image that shows an idle bitmap from construction and switches between idle and
 * recording bitmaps through setRecordingMode. On a draw where notifyPending is set, it clears the
 * flag and fires every Trigger in recordingListeners in list order. It inherits sensor-driven
 * rotation from MyImageView.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.beldetix.slidercamlib.DrawableIds;
import com.beldetix.slidercamlib.callbacks.Trigger;

import java.util.ArrayList;
import java.util.List;

public class VideoShutter extends MyImageView {
    private Context context;
    private boolean notifyPending = false;
    private List listeners = new ArrayList();
    private Bitmap idleBitmap;
    private Bitmap recordingBitmap;
    private List<Trigger> recordingListeners = new ArrayList<Trigger>();

    public VideoShutter(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.idleBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.shutter_video);
        this.recordingBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.shutter_videorecording);
        setImageBitmap(this.idleBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.notifyPending) {
            // Cleared before firing, so one pending flag triggers one round of listeners even if
            // the view redraws again.
            this.notifyPending = false;
            int size = this.recordingListeners.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    this.recordingListeners.get(i).fire();
                }
            }
        }
    }

    /**
     * Only the displayed bitmap changes; the recording state is not stored, so repeated calls with
     * the same value just set the same bitmap again.
     */
    public void setRecordingMode(boolean recording) {
        if (recording) {
            setImageBitmap(this.recordingBitmap);
        } else {
            setImageBitmap(this.idleBitmap);
        }
    }
}
