package com.adobe.creativesdk.foundation.internal.session;

/**
 * Handles the result of a request.
 */
public interface ResultHandler
{
    /**
     * Called if the request completes without error.
     *
     * @param response Request result.
     */
    public void onSuccess(Object response);

    /**
     * Called if the request fails.
     *
     * @param error Request error.
     */
    public void onFailure(Object error);
}
