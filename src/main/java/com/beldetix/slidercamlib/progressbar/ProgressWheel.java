/*
 * Draws a busy indicator whose animation drives itself. show sets the label and the spinning flag
 * and asks for a draw. While spinning is set, each onDraw advances the arc and schedules the next
 * frame. stopSpinning and hide clear the flag, so the loop ends after the frame already posted.
 */
package com.beldetix.slidercamlib.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.beldetix.slidercamlib.ViewUtils;

/**
 * Wait indicator: a ring with an arc that turns while spinning, and a label in the middle.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String label = "";
    private boolean spinning = false;
    /**
     * Holds the start of the 90 degree arc, in degrees clockwise from the three o'clock position,
     * always within 0..359.
     */
    private int angle = 0;

    public ProgressWheel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        float width = ViewUtils.dpToPx(context, 4);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(0x66FFFFFF);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.parseColor("#ff33b5e5"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ViewUtils.dpToPx(context, 12));
    }

    /**
     * Shows the wheel with the given label and starts turning it.
     */
    public void show(String label) {
        this.label = label;
        spinning = true;
        setVisibility(View.VISIBLE);
        invalidate();
    }

    /**
     * Stops turning; the wheel stays where it is until hidden.
     */
    public void stopSpinning() {
        // The next onDraw posts no further frame, so the arc stays at its last angle.
        spinning = false;
        invalidate();
    }

    public void hide() {
        stopSpinning();
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth();
        // The diameter is shrunk by one stroke width on each side because a stroke is centred on
        // the oval and would otherwise be clipped at the edges.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        // Centres a square of that size, so a 200x100 view with a 12px stroke gets a 76px circle
        // centred at (100, 50).
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, angle, 90, false, barPaint);
        // ascent is negative, so with ascent -11 and descent 3 the baseline sits 4px below the
        // centre and the text is vertically centred.
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        if (spinning) {
            // Ten degrees every 20ms makes one turn in 36 frames, about 0.72s.
            angle = (angle + 10) % 360;
            postInvalidateDelayed(20);
        }
    }
}
