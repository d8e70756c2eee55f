/*
 * Holds what NetworkService.perform writes to the connection. Only the headers change after
 * construction, and they change under this object's lock.
 */
package com.adobe.creativesdk.foundation.internal.network;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request: its URL, method, headers and body.
 */
public class NetworkRequest
{
    private final URL url;
    private final String method;
    private final byte[] body;
    /**
     * Insertion order is kept, so headers go out in the order they were first set.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    /**
     * @param body Bytes to send, or null for none.
     */
    public NetworkRequest(URL url, String method, byte[] body)
    {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    public URL getUrl()
    {
        return url;
    }

    public String getMethod()
    {
        return method;
    }

    public byte[] getBody()
    {
        return body;
    }

    /**
     * A null value removes the header.
     */
    public synchronized void setHeader(String name, String value)
    {
        if (value == null)
            headers.remove(name);
        else
            headers.put(name, value);
    }

    synchronized Map<String, String> getHeaders()
    {
        // Returns a copy, so perform can walk the headers while another thread calls setHeader.
        return new LinkedHashMap<String, String>(headers);
    }
}
