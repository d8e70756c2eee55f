package com.adobe.creativesdk.foundation.internal.notification;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * Notification center implementing Java Observer/Observable pattern.
 */
public class NotificationCenter
{
    private static NotificationCenter instance = null;
    /**
     * Maps each type to one NotificationObservable, created the first time an observer is added
     * for that type.
     */
    Map<Notification, NotificationObservable> observers = null;

    public NotificationCenter()
    {
        observers = new HashMap<Notification, NotificationObservable>();
    }

    /**
     * Returns the singleton instance of the notification center.
     *
     * @return Singleton instance.
     */
    public synchronized static NotificationCenter getInstance()
    {
        if(instance == null)
        {
            instance = new NotificationCenter();
        }

        return instance;
    }

    /**
     * Posts an event notification.
     *
     * @param event Notification event object.
     */
    public synchronized void postNotification(NotificationEvent event)
    {
        NotificationObservable observable = observers.get(event.getType());

        // Types with no registered observer are dropped silently.
        if (observable != null)
        {
            // Observable notifies only after setChanged, so this must precede notifyObservers or
            // no observer is called.
            observable.markChanged();
            // Observers run on the posting thread while this center's lock is held.
            observable.notifyObservers(event);
        }
    }

    /**
     * Adds an observer for the specified event.
     *
     * @param type Notification type to register the observer for.
     * @param observer Observer.
     */
    public synchronized void addObserver(Notification type, Observer observer)
    {
        NotificationObservable observable = observers.get(type);
        if (observable == null)
        {
            observable = new NotificationObservable(this);
            observers.put(type, observable);
        }

        observable.addObserver(observer);
    }

    /**
     * Removes an observer for the specified event.
     *
     * @param type Notification type to remove the observer from.
     * @param observer Observer to remove.
     */
    public synchronized void removeObserver(Notification type, Observer observer)
    {
        NotificationObservable observable = observers.get(type);

        if (observable != null)
        {
            // An observable stays in the map even after its last observer is removed.
            observable.deleteObserver(observer);
        }
    }
}
