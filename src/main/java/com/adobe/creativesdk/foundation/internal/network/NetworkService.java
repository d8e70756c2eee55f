/*
 * Executes HTTP requests on four worker threads and reports each outcome to its callback. send
 * records an AuthRequest's service and callback, then queues execute. execute authorizes the
 * request through the verifier when needed, runs perform, and sorts the answer into success,
 * refused token or other failure. I/O failures park the request and its callback in waiting, which
 * resume drains and sends again.
 */
package com.adobe.creativesdk.foundation.internal.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests over HTTP on a pool of worker threads and reports each result to its callback.
 * An AuthRequest that needs authentication is authorized by the verifier first; a refused token
 * is counted and a retry scheduled. A request that got no answer waits until resume.
 */
public class NetworkService
{
    private final AuthVerifier verifier;
    /**
     * At most four requests run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService workers = Executors.newFixedThreadPool(4);
    /**
     * Requests, each with its callback, that got no answer.
     */
    private final List<Object[]> waiting = new ArrayList<Object[]>();

    public NetworkService(AuthVerifier verifier)
    {
        this.verifier = verifier;
    }

    public NetworkOperation send(final NetworkRequest request, final ResultCallback callback)
    {
        // Recorded before the task is queued, so a retry from any later callback finds the service
        // and callback.
        if (request instanceof AuthRequest)
            ((AuthRequest) request).sentBy(this, callback);

        NetworkOperation operation = new NetworkOperation();
        // The returned operation holds the Future of the worker task.
        operation.setFuture(workers.submit(new Runnable()
        {
            @Override
            public void run()
            {
                execute(request, callback);
            }
        }));
        return operation;
    }

    /**
     * Sends again every request that got no answer.
     */
    public void resume()
    {
        List<Object[]> again;
        synchronized (waiting)
        {
            // The list is copied and cleared under the lock, then sent outside it. A request that
            // fails again is added to the emptied list and waits for the next resume.
            again = new ArrayList<Object[]>(waiting);
            waiting.clear();
        }
        for (Iterator<Object[]> i = again.iterator(); i.hasNext(); )
        {
            Object[] entry = i.next();
            send((NetworkRequest) entry[0], (ResultCallback) entry[1]);
        }
    }

    private void execute(NetworkRequest request, ResultCallback callback)
    {
        AuthRequest authRequest = request instanceof AuthRequest ? (AuthRequest) request : null;
        // needsAuthentication is read first, so requests already authorized skip the verifier. A
        // request the verifier refuses fails with 401 without reaching the network.
        if (authRequest != null && authRequest.needsAuthentication() && !verifier.authorize(authRequest))
        {
            callback.onFailure(new NetworkError(HttpURLConnection.HTTP_UNAUTHORIZED, "The request could not be authorized"));
            return;
        }

        NetworkResponse response;
        try
        {
            response = perform(request);
        }
        catch (IOException e)
        {
            // Every I/O failure parks the request, and the callback still hears of it with status
            // 0.
            synchronized (waiting)
            {
                waiting.add(new Object[]{request, callback});
            }
            callback.onFailure(new NetworkError(0, e.toString()));
            return;
        }

        int status = response.getStatusCode();
        // Only 2xx counts as success; any other status, 3xx included, goes to the failure branch.
        if (status >= 200 && status < 300)
        {
            if (authRequest != null)
                authRequest.setComplete();
            callback.onSuccess(response);
        }
        else
        {
            // A 401 on an AuthRequest counts a refusal and marks the request for authorization
            // again, then the verifier schedules a retry. The callback is told of the failure
            // either way.
            if (authRequest != null && status == HttpURLConnection.HTTP_UNAUTHORIZED)
            {
                authRequest.authFailed();
                verifier.scheduleRetry(authRequest);
            }
            // The response body, decoded as UTF-8, becomes the error message.
            callback.onFailure(new NetworkError(status, new String(response.getData(), StandardCharsets.UTF_8)));
        }
    }

    private NetworkResponse perform(NetworkRequest request) throws IOException
    {
        // Runs on a worker thread and blocks until the whole body is read.
        HttpURLConnection connection = (HttpURLConnection) request.getUrl().openConnection();
        try
        {
            connection.setRequestMethod(request.getMethod());
            for (Iterator<Map.Entry<String, String>> i = request.getHeaders().entrySet().iterator(); i.hasNext(); )
            {
                Map.Entry<String, String> header = i.next();
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getBody() != null)
            {
                // setDoOutput must come before getOutputStream; a request with a null body sends
                // none.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(request.getBody());
                out.close();
            }
            int status = connection.getResponseCode();
            // For 400 and up the body is in the error stream, which may be null; in that case the
            // data stays empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null)
            {
                byte[] buffer = new byte[8192];
                // Reads in 8 KB pieces until read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) > 0; )
                    data.write(buffer, 0, n);
                in.close();
            }
            return new NetworkResponse(status, data.toByteArray());
        }
        finally
        {
            // disconnect runs whether perform returns or throws.
            connection.disconnect();
        }
    }
}
