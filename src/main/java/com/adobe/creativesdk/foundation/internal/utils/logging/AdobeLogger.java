/*
 * Sends each message to android.util.Log at the priority carried by its LogLevel, under the
 * caller's tag.
 */
package com.adobe.creativesdk.foundation.internal.utils.logging;

import android.util.Log;

/**
 * Writes the foundation's log messages to android.util.Log.
 */
public final class AdobeLogger {
    private AdobeLogger() {
    }

    public static void log(LogLevel level, String tag, String message) {
        Log.println(level.priority, tag, message);
    }
}
