/*
 * Robolectric tests of PictureSizeManager.chooseSize, which labels the sizes a camera offers and
 * picks one for a facing, "rear" or "front". Sizes that match a known entry or are large get a
 * label, and small unknown ones are dropped. When no size is known at all, every size is offered
 * by width and height. A choice made with setSelectedIndex is kept for that facing only.
 */
package com.beldetix.slidercamlib.components;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PictureSizeManagerTest {
    /**
     * Camera.Size is an inner class, so building one needs a Camera object; this one is used for
     * nothing else.
     */
    private final Camera camera = Camera.open();

    /**
     * Reads the numbers in pairs, so (320, 240, 1000, 750) gives 320x240 and 1000x750.
     */
    private List<Camera.Size> sizes(int... widthsAndHeights) {
        Camera.Size[] sizes = new Camera.Size[widthsAndHeights.length / 2];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = camera.new Size(widthsAndHeights[2 * i], widthsAndHeights[2 * i + 1]);
        }
        return Arrays.asList(sizes);
    }

    @Test
    public void tableSizesAndLargeOnesAreLabelledAndSmallUnknownOnesDropped() {
        PictureSizeManager manager = new PictureSizeManager(RuntimeEnvironment.getApplication());
        Camera.Size chosen = manager.chooseSize(sizes(4128, 3096, 1000, 750, 640, 480, 3000, 2000), "rear");
        // 640x480 gets no label, so it is dropped.
        assertEquals(Arrays.asList("13M", "XGA", "6M"), manager.getLabels());
        // With nothing stored, the first size larger than the first one: none here.
        assertEquals(4128, chosen.width);
    }

    @Test
    public void withNoKnownSizeAllAreOfferedByWxHAndTheChoiceIsStoredPerFacing() {
        PictureSizeManager manager = new PictureSizeManager(RuntimeEnvironment.getApplication());
        List<Camera.Size> small = sizes(320, 240, 1000, 750, 800, 480);
        // 1000x750 is the first size larger than the first one, 320x240.
        assertEquals(1000, manager.chooseSize(small, "front").width);
        assertEquals(Arrays.asList("320x240", "1000x750", "800x480"), manager.getLabels());

        // Index 2 of the labels is 800x480.
        manager.setSelectedIndex(2);
        assertEquals(800, manager.chooseSize(small, "front").width);
        // The rear camera still gets the default, so the choice was stored for the front one only.
        assertEquals(1000, manager.chooseSize(small, "rear").width);
    }
}
