// Stand-in for the rotation sensor under Robolectric: a rotation-vector sensor on Robolectric's
// sensor manager, and turns of the device sent as its events.
package com.beldetix.standins;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.robolectric.Shadows.shadowOf;

public final class RotationStandIn {
    private RotationStandIn() {
    }

    public static void install(Context context) {
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
    }

    /**
     * The device held upright, facing the user, and turned by the given degrees about the
     * screen's normal: a quarter turn about the world's x axis, then the turn about the device's z.
     */
    public static void turn(Context context, double degrees) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        double s = Math.sin(Math.PI / 4), c = Math.cos(Math.PI / 4);
        double sz = Math.sin(Math.toRadians(degrees) / 2), cz = Math.cos(Math.toRadians(degrees) / 2);
        float[] vector = {(float) (s * cz), (float) (-s * sz), (float) (c * sz), (float) (c * cz)};
        // Each call sends one event, at once, to every listener; a real sensor keeps sending at
        // the rate each listener registered for.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR))
                .setValues(vector).setTimestamp(System.nanoTime()).build());
    }
}
