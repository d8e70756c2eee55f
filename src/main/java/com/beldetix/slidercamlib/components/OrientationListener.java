/*
 * Registered by initSliders after the sliders exist; on each rotation value it stores the
 * orientation in ColorAdjustView and re-places the four slider labels from the view's width.
 */
package com.beldetix.slidercamlib.components;

import com.beldetix.slidercamlib.ViewUtils;
import com.beldetix.slidercamlib.callbacks.IntCallback;

class OrientationListener implements IntCallback {
    final ColorAdjustView view;

    OrientationListener(ColorAdjustView view) {
        this.view = view;
    }

    @Override
    public void onValueChanged(int value) {
        view.orientation = value;
        // Only exactly 90 gets the right-edge, 90-degree labels; 0, 180, 270 and any other value
        // use the left-side layout with small negative angles.
        if (value == 90) {

            view.saturationSlider.setLabel("Saturation", view.width - (int)ViewUtils.dpToPx(view.getContext(), 10), (int)ViewUtils.dpToPx(view.getContext(), 17), 90);
            view.levelsSlider.setLabel("Levels", view.width - (int)ViewUtils.dpToPx(view.getContext(), 10), (int)ViewUtils.dpToPx(view.getContext(), 38), 90);
            view.contrastSlider.setLabel("Contrast", view.width - (int)ViewUtils.dpToPx(view.getContext(), 10), (int)ViewUtils.dpToPx(view.getContext(), 34), 90);
            view.warmthSlider.setLabel("Warmth", view.width - (int)ViewUtils.dpToPx(view.getContext(), 10), (int)ViewUtils.dpToPx(view.getContext(), 40), 90);
        } else {

            // With width 1080: x is 1080/60 = 18 and y is 196, 211, 225 and 251 after truncation.
            view.saturationSlider.setLabel("Saturation", view.width / 60, (int)(view.width / 5.5), -22);
            view.levelsSlider.setLabel("Levels", view.width / 60, (int)(view.width / 5.1), -26);
            view.contrastSlider.setLabel("Contrast", view.width / 60, (int)(view.width / 4.8), -28);
            view.warmthSlider.setLabel("Warmth", view.width / 60, (int)(view.width / 4.3), -33);
        }
    }
}
