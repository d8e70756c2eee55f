/*
 * Draws a dashed progress arc over a thin ring, with a draggable thumb, an optional overlay bitmap
 * and an optional rotated label, and turns touches on the ring into a progress value. A touch
 * inside a band around the ring becomes an angle in degrees clockwise from the top. That angle is
 * clamped to the arc of sweepAngle degrees centred on the top, then mapped to progress through
 * setAngle and setProgress. Those two setters call each other with fromUser false, so neither
 * recurses. onDraw reads only angle, so angle and progress must be kept in step through those
 * setters. Every handled touch is reported to the SliderChangeListener.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.beldetix.slidercamlib.R.drawable;
import com.beldetix.slidercamlib.ViewUtils;

/**
 * Custom circular slider widget.
 */
public class CircularSliderWidget2 extends View {
    private float centerX;
    private float radius;
    /**
     * Degrees clockwise from the top; touch input keeps it within sweepAngle/2 of the top, so it
     * lies either near 0 or near 360.
     */
    private float angle = 0;        // read through getAngle()
	/**
	 * Degrees of arc the slider covers, centred on the top; the four-argument constructor keeps
	 * the default of 70.
	 */
	private float sweepAngle = 70;
	/**
	 * Half-width in dp of the touch band: handleTouch accepts distances from radius minus (this
	 * plus 30) dp up to radius plus this many dp.
	 */
	private float adjustmentFactor = 60;

    private int maxProgress = 100;  // read through getMaxProgress()
    /**
     * Derived from angle; with the default sweep and maximum, angle 0 gives 50.
     */
    private float progress;         // read through getProgress()

    private float thumbX;
    private float thumbY;
    private boolean pressed = false;
    private boolean thumbVisible = true;
    
    private String label;
    private int labelX;
    private int labelY;
    private int labelRotation = -40;
    
    private int overlayX;
    private int overlayY;

    private Paint progressPaint;
    private Paint ringPaint;
    private String name = "";
    
    /**
     * Arc stroke width in dp, read only by init, which converts it to pixels for progressPaint.
     */
    private float strokeWidth = 12f;

    private Bitmap thumbNormal;
    private Bitmap thumbPressed;
    private Bitmap overlay;
    private SliderChangeListener listener;
    private Context context;

    public void setSeekBarChangeListener(SliderChangeListener listener){
    	this.listener = listener;
    }
    
	public float getAngle() {
		return angle;
	}
	
	public int getMaxProgress() {
		return maxProgress;
	}
	
	public String getName() {
		return name;
	}
	
	public float getProgress() {
		return progress;
	}
	
	public SliderChangeListener getSeekBarChangeListener() {
		return listener;
	}

	 public CircularSliderWidget2(Context context, int centerX, int radius, float sweepAngle, String progressName, float progressStrokeWidth) {		
        super(context);
        this.name = progressName;
        this.context = context;
        this.centerX = centerX;
        this.sweepAngle = sweepAngle;
        this.radius = radius;
        this.strokeWidth = progressStrokeWidth;
        init();
	 }

    public CircularSliderWidget2(Context context, int centerX, int radius, String progressName) {
        super(context);
        this.name = progressName;
        this.context = context;
        this.centerX = centerX;
        this.radius = radius;
        init();
    }
    
    /**
     * Must run before any drawing, since it creates both Paints; each constructor calls it last,
     * after setting the strokeWidth it reads.
     */
    public void init() {
        thumbNormal = BitmapFactory.decodeResource(context.getResources(), drawable.scrubber_control_pressed_holo);
        thumbPressed = BitmapFactory.decodeResource(context.getResources(), drawable.scrubber_control_pressed_holo);
        progressPaint = new Paint();
        ringPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#ff33b5e5"));
        // setAlpha after setColor replaces the alpha of the colour just set, so these calls must
        // stay in this order.
        progressPaint.setAlpha(225);
    	// Dash pattern of 1.5 dp drawn and 2 dp skipped, which makes the progress arc dotted.
    	progressPaint.setPathEffect(new DashPathEffect(new float[] {ViewUtils.dpToPx(context, 1.5f), ViewUtils.dpToPx(context, 2f)} ,0));
        ringPaint.setColor(0xf5f5f5ff);
        ringPaint.setAlpha(200);
        progressPaint.setAntiAlias(true);
        ringPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth((int)ViewUtils.dpToPx(context, strokeWidth));
        ringPaint.setStrokeWidth((int)ViewUtils.dpToPx(context, 1));
        progressPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStyle(Paint.Style.STROKE);
    }
    

    /**
     * Wraps by a single 360 step, so the result is in 0..360 only for inputs from -360 up to 720;
     * e.g. -35 becomes 325 and 360 becomes 0.
     */
    private float normalizeAngle(float angleValue) {
        if (angleValue >= 360)
            angleValue -= 360;
        if (angleValue < 0)
            angleValue += 360;
        return angleValue;
    }
    
    public float angleToX( float angle ) {
        // Thumb orbit is 31 dp inside radius; the angle here follows the canvas convention, 0 at
        // three o'clock and increasing clockwise because y points down.
        float px = (float)((radius - ViewUtils.dpToPx(context, 31)) * Math.cos(Math.toRadians(angle)));
        return(px);                
    }

    private float angleToProgress(float angleValue) {
    	// Shifts by half the sweep so the left end of the arc maps to 0; with sweep 70 and max
    	// 100, angle 325 gives normalizeAngle(360)=0, angle 0 gives 35/70*100=50, and angle 35
    	// gives 100.
    	return normalizeAngle(((sweepAngle/2)) + angleValue) / sweepAngle * maxProgress;
    }

    public float angleToY(float angle) {
        float py = (float)((radius - ViewUtils.dpToPx(context, 31)) * Math.sin(Math.toRadians(angle)));
        return(py);                        
    }

    private float progressToAngle(float progressValue) {
        // Inverse of angleToProgress, returned unwrapped: with sweep 70 and max 100, progress 50
        // gives 0 and progress 0 gives -35, which onDraw wraps to the same position as 325.
        float result = (progressValue * 100 / maxProgress) * sweepAngle/100 - sweepAngle/2;
        this.angle = normalizeAngle(this.angle);
        return result;
    }

    public void setAngle(float angle, boolean fromUser) {
    	this.angle = angle;
        // Only user-driven angles update progress, and fromUser false stops setProgress from
        // calling back here; no redraw is requested here.
        float relativeAngle = normalizeAngle(angle);
        if (fromUser) {
        	this.setProgress(angleToProgress(relativeAngle), false);
        } 
    }

    public void setProgress(float progress, boolean fromUser) {
    	this.progress = progress;
         
        // Angle follows only when fromUser is true; otherwise progress changes without moving the
        // arc or thumb.
        if (fromUser) {
	        this.setAngle(progressToAngle(progress), false);
        }
        
        invalidate();
    }

	public void drawThumb(Canvas canvas) {
        if (pressed)
            canvas.drawBitmap(thumbPressed, thumbX, thumbY, null);
        else 
            canvas.drawBitmap(thumbNormal, thumbX, thumbY, null);
    }

	/**
	 * Does not rescale the stored progress or angle; the new maximum applies from the next
	 * conversion.
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public void setOverlay(Bitmap overlay, int overlayX, int overlayY) {
		this.overlay = overlay;
		this.overlayX = overlayX;
		this.overlayY = overlayY;
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
		// Together with the 125 subtracted below, this subtracts 450, which is the same as
		// subtracting 90, and converts clockwise-from-top to the canvas convention; e.g. angle 0
		// gives 35 here, then 270, the top of the ring.
		float startAngle = normalizeAngle(this.angle - 325);        
        RectF rect = new RectF(centerX - radius + ViewUtils.dpToPx(context, 33), ViewUtils.dpToPx(context, 30), centerX + radius - ViewUtils.dpToPx(context, 35), (radius - ViewUtils.dpToPx(context, 30))*2);

        // Ring centre sits radius pixels down from the top, with a drawn radius 30 dp smaller than
        // radius.
        canvas.drawCircle(centerX, radius, radius - ViewUtils.dpToPx(context, 30), ringPaint);
        // Starts at 270 - sweep/2, the left end of the arc, since 270 is the top, and sweeps
        // clockwise by angle + sweep/2; with sweep 70, angle 0 draws 35 degrees, angle 35 draws 70
        // and angle 325 draws 0.
        canvas.drawArc(rect, 270f - sweepAngle/2, normalizeAngle(this.angle + sweepAngle/2), false, progressPaint);
        
        if(thumbVisible) {
	        // The dp offsets move the top-left corner of the bitmap up and left of the computed
	        // orbit point.
	        thumbX = angleToX( normalizeAngle(startAngle - 125)) + (centerX) - ViewUtils.dpToPx(context, 16);
	        thumbY = angleToY( normalizeAngle(startAngle - 125)) + (radius) - ViewUtils.dpToPx(context, 17);
	          
	        drawThumb(canvas);
        }
        super.onDraw(canvas);
        // Drawn after the thumb, so the overlay covers it.
        if(this.overlay!=null) {
        	canvas.drawBitmap(this.overlay, overlayX, overlayY, null);
        }
        
        if(label!=null) {
			// The text is drawn twice, first black and offset by 0.5 dp, then white, to give a
			// shadow.
			Paint textPaintShadow = new Paint();     
			textPaintShadow.setColor(Color.BLACK);
			textPaintShadow.setTextSize((int)ViewUtils.dpToPx(context, 10));
			Paint textPaint = new Paint();
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize((int)ViewUtils.dpToPx(context, 10));
			// save and restore confine the rotation about the label point to the label, leaving
			// later drawing unrotated.
			canvas.save();
			canvas.rotate(labelRotation, labelX, labelY);
			canvas.drawText(label, labelX + ViewUtils.dpToPx(context, 0.5f), labelY + ViewUtils.dpToPx(context, 0.5f), textPaintShadow);
			canvas.drawText(label, labelX, labelY, textPaint);
			canvas.restore();
        }
    }

    public void setRingBackgroundColor(int color) {
    	// Paint.setColor also sets alpha, so the alpha of the given colour replaces the one set in
    	// init.
    	ringPaint.setColor(color);
    }
    
    public void setProgressColor(int color) {
    	progressPaint.setColor(color);
    }

	public void setAdjustmentFactor(float adjustmentFactor) {
		this.adjustmentFactor  = adjustmentFactor;
	}

	public void setName(String itemName) {
		this.name = itemName;
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isOnCircle = true;
		float x = event.getX();
		float y = event.getY();
		// DOWN, MOVE and UP each call the listener directly, so one must be set before the first
		// touch; other actions leave isOnCircle true.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reports the progress as it was before this touch is applied.
			listener.onProgressChanged(this, this.progress);
			isOnCircle = handleTouch(x, y, false, true);
			listener.onStartTracking(this, this.progress);
			break;
		case MotionEvent.ACTION_MOVE:
			isOnCircle = handleTouch(x, y, false, false);
			listener.onStartTracking(this, this.progress);
			break;
		case MotionEvent.ACTION_UP:
			isOnCircle = handleTouch(x, y, true, false);
			listener.onStartTracking(this, this.progress);
			listener.onStopTracking(this, this.progress);
			break;
		default:
			break;
		}

		// A DOWN that misses the ring returns false, so Android stops delivering the rest of that
		// gesture to this view.
		return isOnCircle;
	}

	private boolean handleTouch(float x, float y, boolean up, boolean fromtouch) {
		boolean isOnCircle = false;

        // Distance in raw pixels from (centerX, radius - 50), a point 50 pixels above the centre
        // used for drawing.
        float distance = (float) Math.sqrt(Math.pow((x - centerX), 2) + Math.pow((y - radius + 50), 2));
		// With the default factor of 60, distances between radius - dp(90) and radius + dp(60)
		// count as on the ring; anything else clears pressed.
		if (distance < radius + ViewUtils.dpToPx(context, adjustmentFactor) && distance > radius - ViewUtils.dpToPx(context, adjustmentFactor + 30)) {
			pressed = true;
			
			float cos = (x - centerX);
			float sin = (radius - y + 50);
			// atan2 gets dx and the upward dy, so it measures clockwise from the top; +360 then
			// %360 maps it to 0..360, e.g. a touch straight right of centre gives 90.
			float newAngle = (float) (Math.toDegrees(Math.atan2(cos, sin)) + 360) % 360;
			
			if (newAngle < 0) {
				newAngle += 2 * Math.PI;
			}
    
			// clamp the angle to the visible arc
			if (newAngle > sweepAngle/2 && newAngle<180) {
				// With sweep 70, any angle between 35 and 180 on the right snaps to 35, and any
				// between 180 and 325 on the left snaps to 325, so the thumb stops at the arc
				// ends.
				newAngle = sweepAngle/2;
			} 
            if (newAngle < (360 - sweepAngle/2) && newAngle>180) {
				newAngle = (360 - sweepAngle/2);
			} 
			// Rounding to whole degrees makes progress move in steps of maxProgress/sweepAngle,
			// about 1.43 with the defaults.
			int roundedAngle = Math.round(newAngle);

			// fromUser true makes progress follow the angle; setAngle requests no redraw, hence
			// the invalidate below.
			setAngle(roundedAngle, true);
            
			invalidate();
			
			isOnCircle = true;
			
		} else {
			pressed = false;
			invalidate();
		}
		
		return isOnCircle;
	}
	
	/**
	 * A null label turns label drawing off in onDraw; the rotation is in degrees about (labelX,
	 * labelY).
	 */
	public void setLabel(String label, int labelX, int labelY, int labelRotation) {
		this.label = label;
		this.labelX = labelX;
		this.labelY = labelY;
		this.labelRotation = labelRotation;
		
		try {
			invalidate();	
		} catch(Exception e) {
			
		}

		
	}
}
