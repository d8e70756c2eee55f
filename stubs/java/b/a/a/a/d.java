// Stand-in for outside code that can't be had: the image gesture helper that ImagePageView uses.
package b.a.a.a;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Turns the image of an ImageView by the degrees given to a(int), fitted inside the view, and
 * reports each horizontal fling, as seen in the turned image, as "left" or "right": the way the
 * finger moved.
 */
public class d implements View.OnTouchListener, View.OnLayoutChangeListener {
    private final ImageView view;
    private final GestureDetector detector;
    private j listener;
    private int degrees = 0;

    public d(ImageView imageView) {
        view = imageView;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                double turn = Math.toRadians(-degrees);
                double x = velocityX * Math.cos(turn) - velocityY * Math.sin(turn);
                double y = velocityX * Math.sin(turn) + velocityY * Math.cos(turn);
                if (listener != null && Math.abs(x) > Math.abs(y)) {
                    listener.a(x < 0 ? "left" : "right");
                }
                return true;
            }
        });
    }

    public void a(j flingListener) {
        listener = flingListener;
    }

    public void a(int degrees) {
        this.degrees = degrees;
        fit();
    }

    private void fit() {
        Drawable drawable = view.getDrawable();
        if (drawable == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
        boolean sideways = degrees % 180 != 0;
        float scale = Math.min(view.getWidth() / (sideways ? height : width), view.getHeight() / (sideways ? width : height));
        Matrix matrix = new Matrix();
        matrix.postTranslate(-width / 2, -height / 2);
        matrix.postRotate(degrees);
        matrix.postScale(scale, scale);
        matrix.postTranslate(view.getWidth() / 2f, view.getHeight() / 2f);
        view.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        fit();
    }
}
