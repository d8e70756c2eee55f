/*
 * Empty package-private class with no fields or methods.
 */
package com.adobe.creativesdk.foundation.internal.notification;

class NotificationPlaceholder
{
}
