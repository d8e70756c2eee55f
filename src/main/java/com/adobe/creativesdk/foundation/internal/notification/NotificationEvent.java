package com.adobe.creativesdk.foundation.internal.notification;

import java.util.Map;

/**
 * Encapsulates a notification event.
 */
public class NotificationEvent
{
    /**
     * Payload key for an error entry.
     */
    public static String errorKey = "Error";

    private Notification type = null;
    /**
     * May be null, as AuthRetryTask posts it. Readers must check before use.
     */
    private Map payload = null;

    /**
     * Initializes a notification event instance
     *
     * @param type Notification type.
     * @param payload Event payload.
     */
    public NotificationEvent(Notification type, Map payload)
    {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Returns the notification type.
     *
     * @return Notification type.
     */
    public final Notification getType()
    {
        return this.type;
    }

    /**
     * Returns the event payload.
     *
     * @return Notification payload.
     */
    public final Map getPayload()
    {
        return this.payload;
    }
}
