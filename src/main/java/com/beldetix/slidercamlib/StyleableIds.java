/*
 * Attribute identifier arrays for three custom views; the constants named after each array give
 * positions inside it.
 */
package com.beldetix.slidercamlib;

public final class StyleableIds {
    /** Attributes that can be used with a MyImageButton. */
    public static final int[] MyImageButton = {
        0x7f0100c7, 0x7f0100c8
    };
    /**
     * The MyImageButton array has two entries: normalBitmap is position 0 and hoverBitmap is
     * position 1.
     */
    public static final int MyImageButton_hoverBitmap = 1;
    public static final int MyImageButton_normalBitmap = 0;
    /** Attributes that can be used with a ProgressWheel. */
    public static final int[] ProgressWheel = {
        0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f0100ce,
        0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d2,
        0x7f0100d3, 0x7f0100d4, 0x7f0100d5, 0x7f0100d6,
        0x7f0100d7, 0x7f0100d8, 0x7f0100d9
    };
    /**
     * The fifteen ProgressWheel positions 0 to 14 are each used exactly once but are not listed in
     * order; label is 0 and contourSize is 14. If the array is reordered, these positions must be
     * changed to match.
     */
    public static final int ProgressWheel_barColor = 3;
    public static final int ProgressWheel_barLength = 12;
    public static final int ProgressWheel_barWidth = 10;
    public static final int ProgressWheel_circleColor = 8;
    public static final int ProgressWheel_contourColor = 13;
    public static final int ProgressWheel_contourSize = 14;
    public static final int ProgressWheel_delayMillis = 7;
    public static final int ProgressWheel_label = 0;
    public static final int ProgressWheel_rimColor = 4;
    public static final int ProgressWheel_rimWidth = 5;
    public static final int ProgressWheel_radius = 9;
    public static final int ProgressWheel_spinSpeed = 6;
    public static final int ProgressWheel_text_Color = 1;
    public static final int ProgressWheel_text_Size = 2;
    public static final int ProgressWheel_wheelWidth = 11;
    /** Attributes that can be used with a VerticalLabelView. */
    public static final int[] VerticalLabelView = {
        0x7f010155, 0x7f010156, 0x7f010157
    };
    /**
     * VerticalLabelView positions follow the array order: text, textColor and textSize are 0, 1
     * and 2.
     */
    public static final int VerticalLabelView_text = 0;
    public static final int VerticalLabelView_textColor = 1;
    public static final int VerticalLabelView_textSize = 2;
}
