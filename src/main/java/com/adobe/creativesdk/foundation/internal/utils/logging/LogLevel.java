/*
 * Maps each level to an android.util.Log priority, which AdobeLogger reads when it writes a
 * message.
 */
package com.adobe.creativesdk.foundation.internal.utils.logging;

import android.util.Log;

/**
 * Severity of a log message, with the android.util.Log priority it is written at.
 */
public enum LogLevel {
    ERROR(Log.ERROR);

    final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
