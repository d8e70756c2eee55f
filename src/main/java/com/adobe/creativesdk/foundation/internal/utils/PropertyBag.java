/*
 * Holds named values in a HashMap that subclasses read and write directly through the protected
 * data field.
 */
package com.adobe.creativesdk.foundation.internal.utils;

import java.util.HashMap;

/**
 * Named values; a null map starts the bag empty.
 */
public class PropertyBag {
    protected final HashMap<String, Object> data;

    public PropertyBag(HashMap<String, Object> data) {
        this.data = data != null ? data : new HashMap<String, Object>();
    }
}
