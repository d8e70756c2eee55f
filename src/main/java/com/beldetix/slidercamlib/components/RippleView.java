/*
 * View that draws one expanding, fading circle around a point and removes itself afterwards. show
 * adds it to a ViewGroup centred on the point and starts an ObjectAnimator that drives
 * animationProgress from 0 to maxRadius in 600 ms; each step redraws the circle larger and
 * fainter, and RemoveOnEndListener detaches the view at the end.
 */
package com.beldetix.slidercamlib.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beldetix.slidercamlib.ViewUtils;

public class RippleView extends View {

    public RippleView(Context context, boolean fillInside) {
        super(context);

        init(context, fillInside);
    }

    private int centerX;

    private int centerY;
    private int radius;
    private int baseRadius;
    private int strokeWidth;
    private ObjectAnimator animator;
    private float animationProgress = 0;
    private float maxRadius;
    private Paint paint;

    private int color;

    /**
     * Adds amount to each colour channel, capped at 255, keeping alpha: grey 128 with amount 10
     * becomes 138.
     */
    private int lighten(int color, int amount) {
        return Color.argb(Math.min(255,Color.alpha(color)),
                Math.min(255, Color.red(color) + amount),
                Math.min(255, Color.green(color) + amount),
                Math.min(255, Color.blue(color) + amount));
    }

    private void startAnimation() {
        animator.start();
    }

    private void init(Context context, boolean fillInside) {

        setFocusable(true);
        setClickable(true);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // fillInside chooses a filled disc; otherwise only the outline ring is drawn.
        if(fillInside) {
            paint.setStyle(Style.FILL_AND_STROKE);
        } else {
            paint.setStyle(Style.STROKE);
        }

        strokeWidth = (int) ViewUtils.dpToPx(getContext(), 1);
        setColor(Color.WHITE);

        paint.setStrokeWidth(strokeWidth);

        maxRadius = ViewUtils.dpToPx(getContext(), 20);

        // The animator finds setAnimationProgress by reflection from this property name, so
        // renaming the setter stops the animation.
        animator = ObjectAnimator.ofFloat(this, "animationProgress", 0, maxRadius);
        animator.setDuration(600);

        RemoveOnEndListener listener = new RemoveOnEndListener(this, this);

        animator.addListener(listener);
    }

    public void show(ViewGroup vg, int left, int top) {

        setLayoutParams(new RelativeLayout.LayoutParams((int)ViewUtils.dpToPx(getContext(), 80), (int)ViewUtils.dpToPx(getContext(), 80)));

        vg.addView(RippleView.this);

        // Shifting by half the 80dp box puts the circle's centre on the given point.
        setY(top - (int) ViewUtils.dpToPx(getContext(), 80.0f / 2));
        setX(left - (int) ViewUtils.dpToPx(getContext(), 80.0f / 2));

        startAnimation();
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Alpha falls linearly to 0: at half of maxRadius it is 255 - 127 = 128. It is recomputed
        // each draw, replacing the alpha setColor sets.
        paint.setAlpha(255 - (int)(255 * (animationProgress / (maxRadius))));

        canvas.drawCircle(centerX, centerY, radius + animationProgress, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2;
        centerY = h / 2;
        // A 240-pixel square gives centre (120, 120) and a starting radius of 40.
        baseRadius = Math.min(w, h) / 6;
        radius = baseRadius;
    }

    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        this.invalidate();
    }

    public void setColor(int color) {

        this.color = lighten(color, 10);

        paint.setColor(color);
        paint.setAlpha(200);

        invalidate();
    }
}
