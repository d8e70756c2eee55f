/*
 * Bridges network-layer callbacks to a ResultHandler for one request. On success it removes the
 * request from RequestManager's static pendingRequests before forwarding the response. On failure
 * it forwards the error and leaves the request pending.
 */
package com.adobe.creativesdk.foundation.internal.session;

import com.adobe.creativesdk.foundation.internal.network.NetworkError;
import com.adobe.creativesdk.foundation.internal.network.NetworkRequest;
import com.adobe.creativesdk.foundation.internal.network.NetworkResponse;
import com.adobe.creativesdk.foundation.internal.network.ResultCallback;

/**
 * Implements the ResultCallback interface.
 */
class RequestCompletionHandler implements ResultCallback
{
    final RequestManager requestManager;
    final NetworkRequest request;
    final ResultHandler handler;

    RequestCompletionHandler(RequestManager requestManager, NetworkRequest request, ResultHandler handler)
    {
        this.requestManager = requestManager;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void onFailure(NetworkError error)
    {
        this.handler.onFailure(error);
    }

    @Override
    public void onSuccess(NetworkResponse response)
    {
        // Removal happens before the handler runs, so the handler already sees the request as no
        // longer pending.
        RequestManager.pendingRequests.remove(this.request);
        this.handler.onSuccess(response);
    }
}
