/*
 * Receives the auth session's notifications and updates that session directly. On a logout event
 * it drops the request manager. On a network status event it reads the status holder from the
 * payload and sets networkReachable. When the network comes back it also resumes the request
 * manager's network service.
 */
package com.adobe.creativesdk.foundation.internal.session;

import com.adobe.creativesdk.foundation.internal.network.ReachabilityMonitor;
import com.adobe.creativesdk.foundation.internal.network.ReachabilityStatus;
import com.adobe.creativesdk.foundation.internal.network.ReachabilityStatusHolder;
import com.adobe.creativesdk.foundation.internal.notification.NotificationEvent;
import com.adobe.creativesdk.foundation.internal.notification.NotificationType;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Observes logout and network status notifications on behalf of the auth session.
 */
class AuthNotificationObserver implements Observer
{
    final AuthSession session;

    AuthNotificationObserver(AuthSession session)
    {
        this.session = session;
    }

    @Override
    public void update(Observable o, Object arg)
    {
        // Assumes every argument is a NotificationEvent; anything else throws ClassCastException.
        NotificationEvent event = (NotificationEvent)arg;

        // Login events are also delivered here but match neither branch, so they change nothing.
        if(event.getType() == NotificationType.AdobeAuthLogoutNotification)
        {
            this.session.clearRequestManager();
        }
        else if(event.getType() == NotificationType.AdobeNetworkStatusChangeNotification)
        {
            Map payload = event.getPayload();
            // Expects a non-null payload; events without the status key are ignored.
            if(payload.containsKey(ReachabilityMonitor.reachabilityStatusKey))
            {
                ReachabilityStatusHolder holder = (ReachabilityStatusHolder) payload.get(ReachabilityMonitor.reachabilityStatusKey);

                if (holder.status == ReachabilityStatus.AdobeNetworkNotReachable)
                {
                    // Only the flag changes; pending work is not paused here.
                    this.session.networkReachable = false;
                }
                else
                {
                    // requestManager is null after logout until setRequestManager runs again,
                    // and then there is nothing to resume.
                    if (this.session.requestManager != null)
                    {
                        this.session.requestManager.getNetworkService().resume();
                    }

                    this.session.networkReachable = true;
                }
            }
        }
    }
}
