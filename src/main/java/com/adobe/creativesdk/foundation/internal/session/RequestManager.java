/*
 * Ties the network layer to the auth session. The constructor makes the session the service's
 * AuthVerifier and registers this manager with it. sendRequest lists each request in
 * pendingRequests and wraps the handler in a RequestCompletionHandler. sendJsonRequest puts a
 * JsonResponseAdapter in front of that, and parseJson turns response bytes into a JSONObject.
 */
package com.adobe.creativesdk.foundation.internal.session;

import com.adobe.creativesdk.foundation.internal.network.NetworkOperation;
import com.adobe.creativesdk.foundation.internal.network.NetworkRequest;
import com.adobe.creativesdk.foundation.internal.network.NetworkService;
import com.adobe.creativesdk.foundation.internal.utils.logging.AdobeLogger;
import com.adobe.creativesdk.foundation.internal.utils.logging.LogLevel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends requests through its network service and hands the results to ResultHandlers. The auth
 * session authorizes the requests and resumes them when the network comes back.
 */
public class RequestManager
{
    /**
     * Requests sent and not yet answered with success.
     */
    static final List<NetworkRequest> pendingRequests = Collections.synchronizedList(new ArrayList<NetworkRequest>());

    private final NetworkService networkService;

    public RequestManager()
    {
        // The same AuthSession instance verifies the requests and is given this manager.
        AuthSession session = AuthSession.getInstance();
        networkService = new NetworkService(session);
        session.setRequestManager(this);
    }

    public NetworkService getNetworkService()
    {
        return networkService;
    }

    /**
     * The handler gets the NetworkResponse, or the NetworkError.
     */
    public NetworkOperation sendRequest(NetworkRequest request, ResultHandler handler)
    {
        // The request is listed before sending, so it is already present when a worker answers.
        pendingRequests.add(request);
        return networkService.send(request, new RequestCompletionHandler(this, request, handler));
    }

    /**
     * The handler gets the response body as a JSONObject, null when it isn't JSON.
     */
    public NetworkOperation sendJsonRequest(NetworkRequest request, ResultHandler handler)
    {
        return sendRequest(request, new JsonResponseAdapter(this, handler));
    }

    /**
     * Null for missing data or data that isn't a JSON object.
     */
    public static JSONObject parseJson(byte[] data)
    {
        if (data == null)
            return null;
        try
        {
            // JSONObject rejects text that isn't a single JSON object, such as an array, with a
            // JSONException.
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        }
        catch (JSONException e)
        {
            // Errors are logged, not thrown; callers only see null.
            AdobeLogger.log(LogLevel.ERROR, "RequestManager", "Response is not a JSON object: " + e.getMessage());
            return null;
        }
    }
}
