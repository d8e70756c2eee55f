package com.adobe.creativesdk.foundation.internal.network;

/**
 * Value representing request execution priority.
 */
public enum Priority
{
    /**
     * Constants are declared lowest first, so ordinal values rise with priority.
     */
    LOW,
    NORMAL,
    HIGH
}
