/*
 * Lets the user resize and move a crop rectangle that is kept inside a fixed image area. On
 * ACTION_DOWN, onTouchEvent chooses which edges are held, or whether the whole frame moves. Each
 * ACTION_MOVE passes the distance since the previous event to drag. drag clamps the frame against
 * bounds and minSide and then redraws. onDraw shades outside the frame and draws the anchor bitmap
 * on the corners until release recycles it. Callers read the result through getRect.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.beldetix.slidercamlib.DrawableIds;
import com.beldetix.slidercamlib.ViewUtils;

/**
 * Crop frame laid over the image being cropped. It starts around the whole image; its corners and
 * edges are dragged, or the whole frame when grabbed inside, and it never leaves the image.
 */
public class CropView extends View {
    /**
     * These are bit flags, so a corner grab holds two edges at once, for example LEFT|TOP = 3.
     */
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8;
    private final Rect bounds;
    private final Rect frame;
    private Bitmap anchor;
    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    /**
     * Touch tolerance in pixels around an edge; 24dp is about 72px at three pixels per dp.
     */
    private final int grab;
    /**
     * The smallest allowed frame width and height, twice the grab tolerance.
     */
    private final int minSide;
    /**
     * Holds the bit set of the edges being dragged; 0 means no edge.
     */
    private int dragged = 0;
    private boolean moving = false;
    private float lastX, lastY;

    /**
     * bitmap is the image under the frame, which the caller shows; bounds is where it lies, in
     * this view's coordinates.
     */
    public CropView(Context context, Bitmap bitmap, Rect bounds) {
        super(context);
        // Both rects are copies, so later changes to the caller's Rect do not reach this view.
        this.bounds = new Rect(bounds);
        this.frame = new Rect(bounds);
        anchor = BitmapFactory.decodeResource(getResources(), DrawableIds.crop_tool_anchor);
        grab = (int) ViewUtils.dpToPx(context, 24);
        minSide = (int) ViewUtils.dpToPx(context, 48);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(ViewUtils.dpToPx(context, 2));
        shadePaint.setColor(0x88000000);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The frame, in the same coordinates as the bounds given to the constructor.
     */
    public Rect getRect() {
        // Returns a copy, so callers cannot move the frame without going through drag's clamping.
        return new Rect(frame);
    }

    public void release() {
        // After the recycle, onDraw skips the anchors because anchor is null.
        if (anchor != null) {
            anchor.recycle();
            anchor = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = 0;
                // When a touch is near both horizontal edges, the left edge wins because it is
                // tested first. The same holds for top over bottom.
                if (Math.abs(x - frame.left) < grab) dragged |= LEFT;
                else if (Math.abs(x - frame.right) < grab) dragged |= RIGHT;
                if (Math.abs(y - frame.top) < grab) dragged |= TOP;
                else if (Math.abs(y - frame.bottom) < grab) dragged |= BOTTOM;
                // Moving and edge dragging never happen together. A touch outside the frame and
                // away from every edge does nothing.
                moving = dragged == 0 && frame.contains((int) x, (int) y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the position saved at the end of the previous event,
                // which is the DOWN position for the first move.
                drag((int) (x - lastX), (int) (y - lastY));
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void drag(int dx, int dy) {
        if (moving) {
            // The shift is clamped so the frame stays inside bounds. With bounds 0..1000, a frame
            // at 100..900 and dx = 150, min(100, 150) gives 100, so the frame lands at 200..1000.
            dx = Math.max(bounds.left - frame.left, Math.min(bounds.right - frame.right, dx));
            dy = Math.max(bounds.top - frame.top, Math.min(bounds.bottom - frame.bottom, dy));
            frame.offset(dx, dy);
        }
        // Each edge stays inside the image and at least minSide from the opposite one.
        if ((dragged & LEFT) != 0) frame.left = Math.max(bounds.left, Math.min(frame.right - minSide, frame.left + dx));
        if ((dragged & RIGHT) != 0) frame.right = Math.min(bounds.right, Math.max(frame.left + minSide, frame.right + dx));
        if ((dragged & TOP) != 0) frame.top = Math.max(bounds.top, Math.min(frame.bottom - minSide, frame.top + dy));
        if ((dragged & BOTTOM) != 0) frame.bottom = Math.min(bounds.bottom, Math.max(frame.top + minSide, frame.bottom + dy));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shade the image outside the frame
        canvas.drawRect(bounds.left, bounds.top, bounds.right, frame.top, shadePaint);
        canvas.drawRect(bounds.left, frame.bottom, bounds.right, bounds.bottom, shadePaint);
        canvas.drawRect(bounds.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, bounds.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        if (anchor != null) {
            int[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.left, frame.bottom}, {frame.right, frame.bottom}};
            for (int[] corner : corners) {
                // Each anchor is centred on its corner by offsetting it by half its size.
                canvas.drawBitmap(anchor, corner[0] - anchor.getWidth() / 2f, corner[1] - anchor.getHeight() / 2f, null);
            }
        }
    }
}
