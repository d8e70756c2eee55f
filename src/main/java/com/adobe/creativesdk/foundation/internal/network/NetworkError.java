/*
 * Carries a request failure to a ResultCallback; NetworkService uses 401 when authorization fails
 * and 0 for an I/O error.
 */
package com.adobe.creativesdk.foundation.internal.network;

/**
 * Why a request failed: the HTTP status, or 0 when no answer came.
 */
public class NetworkError extends Exception
{
    private final int statusCode;

    public NetworkError(int statusCode, String message)
    {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode()
    {
        return statusCode;
    }
}
