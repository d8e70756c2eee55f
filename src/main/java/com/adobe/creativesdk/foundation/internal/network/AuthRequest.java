/*
 * Holds the token state of one request across sends. NetworkService calls sentBy on every send,
 * checks needsAuthentication before running it, calls authFailed on a 401 and setComplete on a
 * 2xx. authFailed sets needsAuthentication back to true, so the next send goes through the
 * verifier again. retry reuses the service and callback from the last sentBy.
 */
package com.adobe.creativesdk.foundation.internal.network;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A request that carries the user's access token. The network service has it authorized before
 * it is sent, and counts the server's refusals of its token.
 */
public class AuthRequest extends NetworkRequest
{
    /**
     * Three refusals inside the window make hasTooManyAuthFailures return true.
     */
    static final int MAX_AUTH_FAILURES = 3;
    /**
     * Five minutes in milliseconds: 300000.
     */
    static final long AUTH_FAILURE_WINDOW = 5 * 60 * 1000L;

    /**
     * Times of refused tokens in milliseconds, guarded by this object's lock and pruned only by
     * hasTooManyAuthFailures.
     */
    private final List<Long> authFailures = new ArrayList<Long>();
    /**
     * Starts true, so the first send always goes through the verifier.
     */
    private boolean needsAuthentication = true;
    /**
     * Volatile so that isComplete can read it from any thread without taking the lock.
     */
    private volatile boolean complete = false;
    private NetworkService service;
    private ResultCallback callback;

    public AuthRequest(URL url, String method, byte[] body)
    {
        super(url, method, body);
    }

    /**
     * True when the server refused the token MAX_AUTH_FAILURES times within the last 5 minutes.
     */
    public synchronized boolean hasTooManyAuthFailures()
    {
        long now = System.currentTimeMillis();
        for (Iterator<Long> i = authFailures.iterator(); i.hasNext(); )
        {
            // Drops failures older than the window. With failures at 0, 2 and 4 minutes, a check
            // at 6 minutes prunes the first, two remain, and the result is false.
            if (now - i.next() > AUTH_FAILURE_WINDOW)
                i.remove();
        }
        return authFailures.size() >= MAX_AUTH_FAILURES;
    }

    synchronized void authFailed()
    {
        authFailures.add(System.currentTimeMillis());
        needsAuthentication = true;
    }

    /**
     * Sent as a bearer token; null sends the request without one.
     */
    public void setAuthToken(String token)
    {
        setHeader("Authorization", token == null ? null : "Bearer " + token);
    }

    public synchronized void setNeedsAuthentication(boolean needsAuthentication)
    {
        this.needsAuthentication = needsAuthentication;
    }

    synchronized boolean needsAuthentication()
    {
        return needsAuthentication;
    }

    /**
     * True once the request has succeeded.
     */
    public boolean isComplete()
    {
        return complete;
    }

    void setComplete()
    {
        complete = true;
    }

    /**
     * Recorded on every send so that retry can send again the same way.
     */
    synchronized void sentBy(NetworkService service, ResultCallback callback)
    {
        this.service = service;
        this.callback = callback;
    }

    /**
     * Sends the request again, through the same service and to the same callback as before.
     */
    public void retry()
    {
        NetworkService service;
        ResultCallback callback;
        // Both fields are read under the lock, so a concurrent sentBy can't pair one send's
        // service with another send's callback.
        synchronized (this)
        {
            service = this.service;
            callback = this.callback;
        }
        service.send(this, callback);
    }
}
