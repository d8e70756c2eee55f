/*
 * Shutter button that uses its own normal and hover bitmaps and notifies Trigger listeners.
 * setCamera stores the camera and adds a ShutterTouchListener to the inherited touchListeners, and
 * each call adds another one. Listeners fire on the first draw after shutterPressed becomes true;
 * the field is package-private and this class never sets it true.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.beldetix.slidercamlib.DrawableIds;
import com.beldetix.slidercamlib.callbacks.Trigger;

import java.util.ArrayList;
import java.util.List;

public class Shutter extends MyImageButton {
    Camera camera;
    private Context context;
    private List listeners = new ArrayList();
    boolean shutterPressed = false;
    private List<Trigger> shutterListeners = new ArrayList<Trigger>();

    public Shutter(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // These replace any bitmaps the superclass constructor read from XML attributes.
        this.hoverBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.shutter_touch);
        this.normalBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.shutter);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        addTouchListener(new ShutterTouchListener(this, this));
    }

    public void addShutterListener(Trigger trigger) {
        this.shutterListeners.add(trigger);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Listeners are notified on the first redraw after the shutter was pressed
        if (this.shutterPressed) {
            // Cleared before firing, so each press fires the listeners once even if the view
            // redraws again.
            this.shutterPressed = false;
            int size = this.shutterListeners.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    this.shutterListeners.get(i).fire();
                }
            }
        }
    }
}
