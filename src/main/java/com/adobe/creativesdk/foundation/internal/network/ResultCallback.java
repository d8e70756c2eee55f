package com.adobe.creativesdk.foundation.internal.network;

/**
 * Interface defining callbacks for a network request result.
 */
public interface ResultCallback
{
    /**
     * Called if the request completes without error.
     *
     * @param response A {@link NetworkResponse} instance.
     */
    void onSuccess(NetworkResponse response);

    /**
     * Called if the request fails.
     *
     * @param error A {@link NetworkError} instance.
     */
    void onFailure(NetworkError error);
}
