/*
 * Result of NetworkService.perform. For a status of 400 or more the data is the error body, and it
 * may be empty.
 */
package com.adobe.creativesdk.foundation.internal.network;

/**
 * The status and body of an HTTP response.
 */
public class NetworkResponse
{
    private final int statusCode;
    private final byte[] data;

    public NetworkResponse(int statusCode, byte[] data)
    {
        this.statusCode = statusCode;
        this.data = data;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public byte[] getData()
    {
        return data;
    }
}
