package com.adobe.creativesdk.foundation.internal.notification;

/**
 * Interface that {@link NotificationType} implements; identifies a notification type.
 */
public interface Notification
{
}
