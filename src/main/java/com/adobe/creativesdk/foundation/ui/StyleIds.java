/*
 * Exposes one style id, which a static initializer assigns a fixed integer.
 */
package com.adobe.creativesdk.foundation.ui;

public final class StyleIds {

    public static final int adobecleanlight;

    static {
        adobecleanlight = 2131099648;
    }
}
