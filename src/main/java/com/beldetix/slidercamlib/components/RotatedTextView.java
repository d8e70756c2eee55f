/*
 * TextView that draws its text turned by the orientation fixed at construction. For 90 and 270 it
 * swaps the measure specs and results so the box fits the turned text, and onDraw draws the text
 * layout itself on a rotated canvas instead of calling super.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.widget.TextView;

import com.beldetix.slidercamlib.DrawableIds;

public class RotatedTextView extends TextView {

    private int rotation = 0;

    public RotatedTextView(Context context, int orientation) {
        super(context);
        rotation = orientation;
        setBackgroundResource(DrawableIds.roundedrect);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        TextPaint textPaint = getPaint();

        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();

        // 0, 90 and 270 are handled; any other value draws the text upside down about the opposite
        // corner.
        if (rotation == 90) {

            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else if (rotation == 270) {

            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        } else if (rotation == 0){

            canvas.translate(0, 0);
            canvas.rotate(0);
        } else {

            canvas.translate(getWidth(), getHeight());
            canvas.rotate(180);
        }

        // Applies padding by hand, since super.onDraw is skipped.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (rotation == 90 || rotation == 270) {

            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            // Text measuring 200 by 50 unrotated becomes a 50-wide, 200-tall view.
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
