package com.adobe.creativesdk.foundation.internal.network;

/**
 * Provides authentication support for network execution.
 */
public interface AuthVerifier
{
    /**
     * Verifies authorization state of the request to be executed.
     *
     * @param request Request that needs to be authorized before it can be executed.
     *
     * @return True if authorized and ready to be executed, else false.
     */
    public boolean authorize(AuthRequest request);

    /**
     * Schedules a retry attempt for the request.
     *
     * @param request Request object instance.
     */
    public void scheduleRetry(AuthRequest request);
}
