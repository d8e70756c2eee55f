/*
 * One Robolectric test of RotationSensor: turns are given through RotationStandIn, and the snapped
 * rotation is read back after each one, while a listener records each rotation it is told.
 */
package com.beldetix.slidercamlib.sensors;

import com.beldetix.slidercamerapro.Device;
import com.beldetix.standins.RotationStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RotationSensorTest {

    @Test
    public void turnsSnapToTheNearestQuarterAndOnlyChangesAreTold() {
        Device.install();
        RotationSensor sensor = RotationSensor.getInstance(Device.app());
        List<Integer> told = new ArrayList<>();
        // told::add boxes each rotation into the list, in the order told.
        sensor.addListener(told::add);

        // Upside down (180) keeps the rotation before it; from there a turn on flips 90 to 270.
        int[][] turnsAndRotations = {{40, 0}, {50, 90}, {120, 90}, {180, 90}, {-100, 270}, {-40, 0}, {-10, 0}};
        for (int[] turnAndRotation : turnsAndRotations) {
            RotationStandIn.turn(Device.app(), turnAndRotation[0]);
            // The message names the turn, so a failure shows which step broke.
            assertEquals("turned " + turnAndRotation[0], turnAndRotation[1], sensor.getRotation());
        }
        // Only changes are told: 90 at 50, 270 at −100 and 0 at −40. The 40 turn tells nothing, so
        // the rotation before it was already 0.
        assertEquals(List.of(90, 270, 0), told);
    }
}
