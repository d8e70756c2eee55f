/*
 * Singleton that authorizes requests and schedules their retries. Its constructor registers one
 * observer for login, logout and network status events. That observer writes requestManager and
 * networkReachable back into this object. authorize attaches the current access token, or null
 * after too many failures. scheduleRetry starts a timer per request.
 */
package com.adobe.creativesdk.foundation.internal.session;

import com.adobe.creativesdk.foundation.auth.session.SessionManager;
import com.adobe.creativesdk.foundation.internal.auth.AuthSessionManager;
import com.adobe.creativesdk.foundation.internal.network.AuthRequest;
import com.adobe.creativesdk.foundation.internal.network.AuthVerifier;
import com.adobe.creativesdk.foundation.internal.network.ReachabilityMonitor;
import com.adobe.creativesdk.foundation.internal.notification.NotificationCenter;
import com.adobe.creativesdk.foundation.internal.notification.NotificationType;
import com.adobe.creativesdk.foundation.internal.utils.logging.AdobeLogger;
import com.adobe.creativesdk.foundation.internal.utils.logging.LogLevel;

import java.util.Timer;

/**
 * Provides authorization and retry support for network requests. Registers for
 * login and logout notifications.
 */
public class AuthSession implements AuthVerifier
{
    private static AuthSession instance = null;

    /**
     * Null until setRequestManager runs, and null again after a logout.
     */
    RequestManager requestManager;

    boolean networkReachable;
    private boolean authenticating;

    /**
     * One observer handles login, logout and network status changes.
     */
    protected AuthSession()
    {
        AuthNotificationObserver observer = new AuthNotificationObserver(this);

        NotificationCenter.getInstance().addObserver(NotificationType.AdobeAuthLoginNotification, observer);
        NotificationCenter.getInstance().addObserver(NotificationType.AdobeAuthLogoutNotification, observer);
        NotificationCenter.getInstance().addObserver(NotificationType.AdobeNetworkStatusChangeNotification, observer);

        // The new monitor is never started, so its default status makes this start as false.
        this.networkReachable = ReachabilityMonitor.create().isReachable();
        this.authenticating = false;
    }

    /**
     * Returns singleton instance of auth session class.
     *
     * @return Auth session.
     */
    public static synchronized AuthSession getInstance()
    {
        // Lazy creation inside the synchronized method means only one instance and one set of
        // observers exist.
        if(instance == null)
            instance = new AuthSession();

        return instance;
    }

    public void reset()
    {

    }

    public void setRequestManager(RequestManager requestManager)
    {
        this.requestManager = requestManager;
    }

    @Override
    public boolean authorize(AuthRequest request)
    {
        boolean authenticated = true;
        // While failures stay under the limit, the result comes from whether credentials exist,
        // even if the token is null.
        if (!request.hasTooManyAuthFailures())
        {
            authenticated = SessionManager.getInstance().hasCredentials();
            String authToken = AuthSessionManager.getInstance().getAccessToken();
            request.setAuthToken(authToken);
        }
        else
        {
            AdobeLogger.log(LogLevel.ERROR,"AdobeUserProfileModel","Too many authentication failures have occurred within the last 5 minutes.");
            request.setAuthToken(null);
            authenticated  = false;
        }

        // Only a request that passed authorization is marked as no longer needing authentication.
        if(authenticated)
            request.setNeedsAuthentication(false);

        return authenticated;
    }

    @Override
    public void scheduleRetry(AuthRequest request)
    {
        final Timer retryTimer =  new Timer();
        // Each call creates its own timer: the first run is after 15 s, then every 15 s until
        // AuthRetryTask cancels it.
        retryTimer.schedule(new AuthRetryTask(this, request, retryTimer), 15000L, 15000L);
    }

    public void clearRequestManager()
    {
        requestManager = null;
    }
}
