/*
 * A timer task that retries one request and then gives up. On each run a completed request stops
 * both the task and its timer. If the request is not complete, the first run retries it. The next
 * run posts AdobeStorageServiceDisconnectedNotification. For example, with AuthSession's 15 second
 * period it retries at 15 s and reports the disconnect at 30 s.
 */
package com.adobe.creativesdk.foundation.internal.session;

import com.adobe.creativesdk.foundation.internal.network.AuthRequest;
import com.adobe.creativesdk.foundation.internal.notification.NotificationCenter;
import com.adobe.creativesdk.foundation.internal.notification.NotificationEvent;
import com.adobe.creativesdk.foundation.internal.notification.NotificationType;

import java.util.Timer;
import java.util.TimerTask;

class AuthRetryTask extends TimerTask
{
    final AuthSession session;
    final AuthRequest request;
    final Timer timer;

    /**
     * Tracks whether the single retry has already been used.
     */
    boolean retried = false;

    AuthRetryTask(AuthSession session, AuthRequest request, Timer timer)
    {
        this.session = session;
        this.request = request;
        this.timer = timer;
    }

    @Override
    public void run()
    {
        if(request.isComplete())
        {
            this.cancel();
            // The timer belongs to this task alone, so cancelling it also ends the timer's thread.
            timer.cancel();
        }
        else
        {
            if(!retried)
            {
                request.retry();
                retried = true;
            }
            else
            {
                // Second failed attempt: report the service as disconnected and stop retrying
                NotificationCenter.getInstance().postNotification(new NotificationEvent(NotificationType.AdobeStorageServiceDisconnectedNotification, null));

                this.cancel();
                timer.cancel();
            }
        }
    }
}
