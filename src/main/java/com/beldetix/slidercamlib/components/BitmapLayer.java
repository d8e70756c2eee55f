package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * BitmapLayer represents a bitmap on screen with a translation and rotation matrix.
 */
public class BitmapLayer {

    /**
     * Main bitmap
     */
    protected Bitmap bitmap;

    /**
     * Transformation matrix.
     */
    protected Matrix matrix;

    /**
     * Context
     */
    protected Context context;

    /**
     * X-axis translate in pixels
     */
    protected int translateX = 0;

    /**
     * Y-axis translate in pixels
     */
    protected int translateY = 0;

    /**
     * Rotation in degrees.
     */
    protected float rotation = 0.0f;

    /**
     * X-axis scale.
     */
    protected float scaleX = 1.0f;

    /**
     * Y-axis scale.
     */
    protected float scaleY = 1.0f;


    /**
     * Create bitmap layer with bitmap and context.
     */
    public BitmapLayer(Bitmap bitmap, Context context) {

        this.bitmap = bitmap;
        this.context = context;

        // Starts as identity. Translation and rotation fields take effect only once a setter calls
        // updateMatrix.
        matrix = new Matrix();
    }


    /**
     * Return main bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Set y translate
     */
    public void setTranslateY(int translateY) {

        this.translateY = translateY;
        updateMatrix();
    }

    /**
     * Set bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // Does not rebuild the matrix, so the rotation center follows the new size only at the
        // next translate change.
        this.bitmap = bitmap;
    }

    /**
     * Get y translate
     */
    public int getTranslateY() {
        return translateY;
    }

    /**
     * Set x translate
     */
    public void setTranslateX(int translateX) {

        this.translateX = translateX;
        updateMatrix();
    }

    /**
     * Get x translate
     */
    public int getTranslateX() {
        return translateX;
    }

    /**
     * Return transformation matrix
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Update transformation matrix.
     */
    protected void updateMatrix() {

        // Rebuilt from scratch: translate first, then rotate about the bitmap's center at its
        // translated spot. For example, a 100x50 bitmap at (10,20) turns about (60,45). bitmap
        // must not be null.
        matrix.reset();
        matrix.setTranslate(translateX, translateY);
        matrix.postRotate(rotation, translateX + bitmap.getWidth() / 2, translateY + bitmap.getHeight() / 2);
    }

}
