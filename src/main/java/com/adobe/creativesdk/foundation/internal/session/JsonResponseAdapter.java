/*
 * Adapts a ResultHandler so that successful responses reach it as parsed JSON. Failures pass
 * through unchanged. The Object overloads cast and forward to the typed methods, so callers must
 * pass NetworkResponse and NetworkError instances.
 */
package com.adobe.creativesdk.foundation.internal.session;

import com.adobe.creativesdk.foundation.internal.network.NetworkError;
import com.adobe.creativesdk.foundation.internal.network.NetworkResponse;

import org.json.JSONObject;

/**
 * Implements the ResultHandler interface to re-map successful responses to
 * JSON objects rather than NetworkResponse objects.
 */
class JsonResponseAdapter implements ResultHandler
{
    final RequestManager requestManager;
    final ResultHandler handler;

    JsonResponseAdapter(RequestManager requestManager, ResultHandler handler)
    {
        this.requestManager = requestManager;
        this.handler = handler;
    }

    public void onFailure(NetworkError error)
    {
        this.handler.onFailure(error);
    }

    public void onSuccess(NetworkResponse response)
    {
        // Parses the raw response bytes with RequestManager's shared parser before handing them
        // on.
        JSONObject json = RequestManager.parseJson(response.getData());

        this.handler.onSuccess(json);
    }

    @Override
    public void onFailure(Object error)
    {
        // Any other error type throws ClassCastException here.
        onFailure((NetworkError) error);
    }

    @Override
    public void onSuccess(Object response)
    {
        onSuccess((NetworkResponse) response);
    }
}
