/*
 * ImageView that shows a preview bitmap turned by a rotation in degrees. While it holds no bitmap,
 * each constructor's PreviewViewListener copies the RotationSensor value into rotation.
 * setImageBitmap fixes the rotation at the sensor's current value and setPreviewBitmap at the
 * caller's. draw leaves any rotation other than 90 or 270 to the normal ImageView drawing and for
 * those two builds its own scale and rotate matrix.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beldetix.slidercamlib.sensors.RotationSensor;

public class PreviewView extends ImageView {
    /**
     * True means the rotation is pinned to the current bitmap and sensor updates are ignored.
     */
    boolean hasBitmap = false;
    protected int rotation = 0;

    public PreviewView(Context context) {
        super(context);
        initRotation(context);
    }

    public PreviewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initRotation(context);
    }

    public PreviewView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initRotation(context);
    }

    private void initRotation(Context context) {
        RotationSensor sensor = RotationSensor.getInstance(context);
        this.rotation = sensor.getRotation();
        sensor.addListener(new PreviewViewListener(this));
    }

    /**
     * rotation is in degrees for this bitmap. A null bitmap clears hasBitmap, so the sensor
     * drives the rotation again.
     */
    public void setPreviewBitmap(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);
        if (bitmap == null || !(bitmap instanceof Bitmap)) {
            this.hasBitmap = false;
            return;
        }
        RotationSensor.getInstance(getContext());
        this.rotation = rotation;
        this.hasBitmap = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn in the layout editor, nor without a drawable. The drawable must be a
        // BitmapDrawable or the cast throws.
        if (!isInEditMode() && getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            if (bitmap != null) {
                if (this.rotation != 90 && this.rotation != 270) {
                    super.draw(canvas);
                } else {
                    // Scale the bitmap to the view and rotate it about the view centre
                    Matrix matrix = new Matrix();
                    float width = getWidth();
                    float height = getHeight();
                    float centerX = width / 2.0f;
                    float centerY = height / 2.0f;
                    float bitmapHeight = bitmap.getHeight();
                    float bitmapWidth = bitmap.getWidth();
                    // Width and height are crossed because after a quarter turn the bitmap's
                    // height runs along the view's width.
                    float widthScale = width / bitmapHeight;
                    float heightScale = height / bitmapWidth;
                    if (bitmapWidth > bitmapHeight) {
                        // For a landscape bitmap the larger scale is taken, so the turned bitmap
                        // covers the view and the overflow is cropped: for a 1000x500 view and an
                        // 800x400 bitmap, widthScale is 2.5, heightScale 0.625 and the scale is
                        // 2.5.
                        float scale = widthScale < heightScale ? heightScale : widthScale;
                        matrix.postScale(scale, scale);
                        // Treats the scaled bitmap as view-height wide and view-width tall, so its
                        // centre moves to the origin, is rotated there, then placed at the view
                        // centre.
                        matrix.postTranslate(-centerY, -centerX);
                        matrix.postRotate(this.rotation);
                        matrix.postTranslate(centerX, centerY);
                    } else {
                        // Otherwise the smaller scale is taken, so the turned bitmap fits inside
                        // the view.
                        float scale = widthScale < heightScale ? widthScale : heightScale;
                        matrix.postScale(scale, scale);
                        matrix.postTranslate(-centerY, -centerX);
                        matrix.postRotate(this.rotation);
                        matrix.postTranslate(centerX, centerY);
                    }
                    // A recycled bitmap is skipped, since drawing it would throw.
                    if (!bitmap.isRecycled()) {
                        canvas.drawBitmap(bitmap, matrix, null);
                    }
                }
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        System.out.println("Bitmappi  " + bitmap);
        if (bitmap == null || !(bitmap instanceof Bitmap)) {
            this.hasBitmap = false;
            return;
        }
        // Pins the rotation to the sensor value at this moment; later sensor changes no longer
        // move this bitmap.
        this.rotation = RotationSensor.getInstance(getContext()).getRotation();
        this.hasBitmap = true;
    }
}
