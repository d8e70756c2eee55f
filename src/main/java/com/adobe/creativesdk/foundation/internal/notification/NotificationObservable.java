package com.adobe.creativesdk.foundation.internal.notification;

import java.util.Observable;

/**
 * Internal Observable class to be used with the notification center.
 */
class NotificationObservable extends Observable
{
    final NotificationCenter center;

    NotificationObservable(NotificationCenter center)
    {
        this.center = center;
    }
    
    /**
     * Exposes the protected setChanged so the center can arm the next notifyObservers call.
     */
    public void markChanged()
    {
        setChanged();
    }
}
