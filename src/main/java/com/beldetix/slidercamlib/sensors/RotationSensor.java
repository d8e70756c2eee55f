/*
 * Turns rotation-vector sensor events into a device rotation for two kinds of listeners. A single
 * lazily created instance registers itself with the SensorManager at UI rate. Each event becomes a
 * roll angle in degrees, which is snapped to a quarter turn. When the snapped value changes to 0,
 * 90 or 270 it goes to listeners, while rotationListeners get the unsnapped angle on every event.
 */
package com.beldetix.slidercamlib.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.beldetix.slidercamlib.ViewUtils;
import com.beldetix.slidercamlib.callbacks.IntCallback;

import java.util.ArrayList;
import java.util.List;

public class RotationSensor implements SensorEventListener {
	/**
	 * Created by the first getInstance call using that call's context; contexts passed later are
	 * ignored.
	 */
	private static RotationSensor instance = null;

	/**
	 * Only ever holds 0, 90 or 270, since a snap to 180 is never stored.
	 */
	private int currentRotation = 0;
    private List<IntCallback> listeners = new ArrayList<IntCallback>();
	private List<IntCallback> rotationListeners = new ArrayList<IntCallback>();

	private Context context;

	private ArrayList pendingListeners = new ArrayList();
	private ArrayList pendingRemovals = new ArrayList();

    private SensorManager sensorManager;
    private Sensor rotationSensor;

    private float[] smoothedValues;

	private float computeRotationDegrees(float[] rotationVector)
	{
	  float[] rotMat = new float[9];

	  SensorManager.getRotationMatrixFromVector(rotMat, rotationVector);

      //Remap coordinates
	  float[] remappedR = new float[9];
	  SensorManager.remapCoordinateSystem(rotMat, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedR);

	  float[] orientation = new float[3];
	  SensorManager.getOrientation(remappedR, orientation);

      //Turn radians to degrees
	  // 57 approximates 180/π (57.3). A roll of 1.5708 rad gives about -89.5 degrees, with the
	  // sign flipped.
	  return -57*orientation[2];
	}

	public static RotationSensor getInstance(Context context){
		if(instance==null){instance = new RotationSensor(context);}
		return instance;
	}

	protected RotationSensor(Context context) {
		this.context = context;

		// Any exception here is only logged, and the instance then exists without receiving
		// events.
		try{
            // Get an instance of the SensorManager
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

            sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e){Log.d("TYPE_ROTATION_VECTOR", "Hardware compatibility issue");}
	}

	public int getRotation(){
		return ViewUtils.normalizeAngle(currentRotation);
	}

	public void addListener(IntCallback listener){
		// Duplicates are ignored; addRotationListener works the same way.
		if(!listeners.contains(listener)){listeners.add(listener);}
	}

	// Low-pass filter: moves the stored values a quarter of the way toward the input
	protected float[] smooth(float[] input, float[] output){
		// With no stored values yet, the input itself is returned, so the first event's clone
		// becomes smoothedValues. Example: a stored 0 and an input of 4 give 1, and a second input
		// of 4 gives 1.75.
		if(output == null || (output.length < input.length)) return input;
		int i, l;
		float inc = 0.25f;

		for(i = 0, l = input.length; i < l; ++i){
			output[i] += inc * (input[i] - output[i]);
		}

		return output;
	}

	public void removeListener(IntCallback listener){
		if(listeners.contains(listener)){listeners.remove(listener);}
	}

	public void addRotationListener(IntCallback listener){
		if(!rotationListeners.contains(listener)){rotationListeners.add(listener);}
	}

	public void removeRotationListener(IntCallback listener){
		if(rotationListeners.contains(listener)){rotationListeners.remove(listener);}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
        int i;

        float [] newSmoothed = smooth(event.values.clone(), smoothedValues);
        smoothedValues = newSmoothed;

		if(event.sensor == rotationSensor){
            int rotation = currentRotation;
			float yaw = 0;

            // When the first two vector components are tiny (value times 57 below 5), the previous
            // rotation is kept and yaw stays 0, so rotationListeners receive the normalized value
            // of 0.
            if(Math.abs(event.values[0] * -57) < 5 && Math.abs(event.values[1] * -57) < 5) {
                rotation = currentRotation;
                yaw = 0;
            }else {
                // Only the first four components are passed on when the event carries more.
                if (event.values.length > 4) {
                    float[] truncatedRotationVector = new float[4];
                    System.arraycopy(event.values, 0, truncatedRotationVector, 0, 4);
                    yaw = computeRotationDegrees(truncatedRotationVector);
                } else {
                    yaw = computeRotationDegrees(event.values);
                }

                // Snap the angle to the nearest quarter turn
                if (Math.round(yaw / 90) == 0) {
                    rotation = 0;
                } else if (Math.round(yaw / 90) == -1) {
                    rotation = 90;
                } else if (Math.round(yaw / 90) == 1) {
                    rotation = 270;
                } else if (Math.round(yaw / 90) == 2 || Math.round(yaw / 90) == -2) {
                    rotation = 180;
                } else {
                    rotation = 0;
                }
                // Example: yaw -80 rounds -0.89 to -1, giving 90, which 360 - 90 turns into 270
                // before normalizing; yaw 85 gives 270 and then 90.
                rotation = ViewUtils.normalizeAngle(360 - rotation);
            }
			
			if(currentRotation != rotation){
				// A snap to 180 is ignored, so currentRotation and listeners stay unchanged.
				if(rotation == 90 || rotation == 0 || rotation == 270){
					currentRotation = rotation;
					
					// listeners hear only about changes; each gets the new value in the order it
					// was added.
					i = listeners.size();

                    if(i > 0){
                        for(int j = 0; j < i; j++){
                            listeners.get(j).onValueChanged(currentRotation);
                        }
                    }
				}
			}
			
			// rotationListeners get the yaw truncated to an int on every rotation-vector event,
			// whether or not the snapped value changed.
			i = rotationListeners.size();
			
			if(i > 0){
				for(int j = 0; j < i; j++){
					rotationListeners.get(j).onValueChanged(ViewUtils.normalizeAngle((int)yaw));
				}
			}
		}
	}
}
