/*
 * Draws a level indicator: short tick marks at the left and right edges, rotated by the current
 * rotation angle, plus a highlighted line when that angle is within 3 degrees of a quarter turn.
 * startBalancing reads the sensor's rotation, adds a BalancerListener to its own list, registers a
 * BalancerForwarder with the RotationSensor singleton and shows the view. stopBalancing clears the
 * list, unregisters the forwarder stored by the latest start and hides the view.
 */
package com.beldetix.slidercamlib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beldetix.slidercamlib.ViewUtils;
import com.beldetix.slidercamlib.callbacks.IntCallback;
import com.beldetix.slidercamlib.sensors.RotationSensor;

import java.util.ArrayList;
import java.util.List;

public class Balancer extends View {
	protected int rotation = 0;
	/**
	 * Keeps the forwarder given to the sensor so that stopBalancing can remove the same instance.
	 */
	IntCallback listener;

	List<IntCallback> listeners = new ArrayList<IntCallback>();

	public Balancer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void clearListeners(){
		if(listeners != null){listeners.clear();}
	}

	public void addListener(IntCallback listener){
		listeners.add(listener);
	}

	public void startBalancing(){
		final RotationSensor sensor = RotationSensor.getInstance(getContext());
		rotation = sensor.getRotation();

		this.addListener(new BalancerListener(this));
		listener = new BalancerForwarder(this);
		sensor.addRotationListener(listener);

		this.setVisibility(View.VISIBLE);
	}

	public void stopBalancing(){
		final RotationSensor sensor = RotationSensor.getInstance(getContext());
		this.clearListeners();
		sensor.removeRotationListener(listener);

		this.setVisibility(View.INVISIBLE);
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);

		Paint linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.WHITE);
		linePaint.setAlpha(180);
		linePaint.setStrokeWidth(ViewUtils.dpToPx(getContext(),1.5f));

        int xOffset = (int)ViewUtils.dpToPx(getContext(),1.0f);
        int yOffset = (int)ViewUtils.dpToPx(getContext(),4.0f);

		// horizontal lines
		c.translate((int)(getWidth() * 0.5), (int)(getHeight() * 0.5));
        // Saving after the translation lets restore undo only the rotation, so the horizon line is
        // still drawn about the center.
        c.save();

        c.rotate(rotation);
		// Each tick runs from 1dp inside an edge to 30dp in from it, and is drawn twice, 4dp above
		// and 4dp below the center line.
		c.drawLine(getWidth() / -2 + xOffset,-1 * yOffset,ViewUtils.dpToPx(getContext(), 30) - getWidth() / 2,-1 * yOffset,linePaint);
		c.drawLine(getWidth() / -2 + xOffset,1 * yOffset,ViewUtils.dpToPx(getContext(),30) - getWidth() / 2,1 * yOffset,linePaint);
		c.drawLine(getWidth() / 2 - ViewUtils.dpToPx(getContext(),30),-1 * yOffset,getWidth() / 2 - xOffset,-1 * yOffset,linePaint);
		c.drawLine(getWidth() / 2 - ViewUtils.dpToPx(getContext(),30),1 * yOffset,getWidth() / 2 - xOffset,1 * yOffset,linePaint);

        c.restore();

        // horizon line
		if(
				(
					(rotation < 93 && rotation > 87) || 
					(rotation < 273 && rotation > 267) || 
					(rotation < 183 && rotation > 177) || 
					(rotation < 3 || rotation > 357)
					)
			){
			// Bounds are exclusive: 87 fails while 88 to 92 pass, and 0 to 2 or 358 and above
			// count as level.
			c.save();
			c.rotate(90);

			linePaint.setColor(Color.parseColor("#ff33b5e5"));
			linePaint.setStrokeWidth(ViewUtils.dpToPx(getContext(),2));
			
			// Near 90 or 270 the lines run along the rotated x axis and are sized by width; near 0
			// or 180 they run along the rotated y axis and are sized by height.
			if(
				(rotation < 93 && rotation > 87) || 
				(rotation < 273 && rotation > 267)
				){
				c.drawLine(getWidth() / -2,0.0f,ViewUtils.dpToPx(getContext(),35) - getWidth() / 2,0.0f,linePaint);
				c.drawLine(getWidth() / 2 - ViewUtils.dpToPx(getContext(),35),0.0f,getWidth() / 2,0.0f,linePaint);
			}else{
				c.drawLine(0.0f,getHeight() / -2,0.0f,ViewUtils.dpToPx(getContext(),35) - getHeight() / 2,linePaint);
				c.drawLine(0.0f,getHeight() / 2 - ViewUtils.dpToPx(getContext(),35),0.0f,getHeight() / 2,linePaint);
			}

            c.restore();
		}
	}
}
